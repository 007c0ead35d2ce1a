/*
 * Holds the result of checking one device for adding, and can be passed between Android components
 * as a Parcelable. writeToParcel writes three booleans and three Strings in a fixed sequence and
 * CREATOR reads that sequence back into a fresh instance, so the two lists must stay in the same
 * order.
 */
package com.f1005468593.hxs.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanfAddDeviceBean implements Parcelable {

    private boolean is_vaild;
    private boolean has_primary_user;
    private String model;
    private String devtype;
    private String box_id;
    private boolean user_already_added;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.is_vaild ? 1 : 0));
        dest.writeByte((byte) (this.has_primary_user ? 1 : 0));
        dest.writeString(this.model);
        dest.writeString(this.devtype);
        dest.writeString(this.box_id);
        dest.writeByte((byte) (this.user_already_added ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds the instance through the implicit no-arg constructor and assigns the private fields
     * directly, which the nested anonymous class may do.
     */
    public static final Creator<ScanfAddDeviceBean> CREATOR = new Creator<ScanfAddDeviceBean>() {
        @Override
        public ScanfAddDeviceBean createFromParcel(Parcel source) {
            ScanfAddDeviceBean bean = new ScanfAddDeviceBean();
            // A nonzero byte reads as true, matching the 1 written for true.
            bean.is_vaild = source.readByte() != 0;
            bean.has_primary_user = source.readByte() != 0;
            bean.model = source.readString();
            bean.devtype = source.readString();
            bean.box_id = source.readString();
            bean.user_already_added = source.readByte() != 0;
            return bean;
        }

        @Override
        public ScanfAddDeviceBean[] newArray(int size) {
            return new ScanfAddDeviceBean[size];
        }
    };

    /**
     * Named is_vaild() rather than the is-plus-field form the other boolean getters use.
     */
    public boolean is_vaild() {
        return is_vaild;
    }

    public void setIs_vaild(boolean is_vaild) {
        this.is_vaild = is_vaild;
    }

    public boolean isHas_primary_user() {
        return has_primary_user;
    }

    public void setHas_primary_user(boolean has_primary_user) {
        this.has_primary_user = has_primary_user;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public boolean isUser_already_added() {
        return user_already_added;
    }

    public void setUser_already_added(boolean user_already_added) {
        this.user_already_added = user_already_added;
    }
}
