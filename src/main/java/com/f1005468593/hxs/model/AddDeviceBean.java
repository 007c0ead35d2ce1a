/*
 * Holds a device to add and passes it between components as a Parcelable. writeToParcel writes
 * eight strings and then two ints, and CREATOR reads them back in exactly that order into a new
 * bean, because a Parcel carries values without field names. Adding or reordering a field means
 * changing both methods together, or the later fields get the wrong values.
 */
package com.f1005468593.hxs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AddDeviceBean implements Parcelable {

    private String box_id;
    private String protocol;
    private String model;
    private String name;
    private String device_id;
    private String latitude;
    private String longitude;
    private String address;
    private int inlines;
    /**
     * inlines and outlines are 0 when never set, and the parcel then carries 0.
     */
    private int outlines;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString then returns null, so unset string fields
        // come back as null after the round trip.
        dest.writeString(this.box_id);
        dest.writeString(this.protocol);
        dest.writeString(this.model);
        dest.writeString(this.name);
        dest.writeString(this.device_id);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.address);
        // The ints follow all the strings. For example, swapping these two lines without swapping
        // the two reads would put outlines into inlines and inlines into outlines.
        dest.writeInt(this.inlines);
        dest.writeInt(this.outlines);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<AddDeviceBean> CREATOR = new Creator<AddDeviceBean>() {
        @Override
        public AddDeviceBean createFromParcel(Parcel source) {
            // A fresh bean from the implicit no-argument constructor; the nested CREATOR may set
            // its private fields directly.
            AddDeviceBean bean = new AddDeviceBean();
            bean.box_id = source.readString();
            bean.protocol = source.readString();
            bean.model = source.readString();
            bean.name = source.readString();
            bean.device_id = source.readString();
            bean.latitude = source.readString();
            bean.longitude = source.readString();
            bean.address = source.readString();
            bean.inlines = source.readInt();
            bean.outlines = source.readInt();
            return bean;
        }

        @Override
        public AddDeviceBean[] newArray(int size) {
            // Parcel uses this to build typed arrays, and every slot starts as null.
            return new AddDeviceBean[size];
        }
    };

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getInlines() {
        return inlines;
    }

    public void setInlines(int inlines) {
        this.inlines = inlines;
    }

    public int getOutlines() {
        return outlines;
    }

    public void setOutlines(int outlines) {
        this.outlines = outlines;
    }
}
