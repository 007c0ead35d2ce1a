package com.f1005468593.hxs.model.responseModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one device record and can be passed between Android components as a Parcelable.
 * writeToParcel flattens every field into a Parcel in a fixed sequence, and CREATOR rebuilds an
 * instance through the protected Parcel constructor, which reads the same sequence back. The two
 * field lists must stay in the same order and types, because a Parcel carries no field names; the
 * public no-arg constructor and setters are the other way to fill an instance.
 */
public class MyDeviceBean implements Parcelable{

    private String box_id;
    private int vaild;
    private String name;
    private String expire_date;
    private int status;
    private String icon;
    private String url;
    private int haswarning;
    private String devtype;
    /**
     * conf_method is a String here, while ConfBean stores a field of the same name as an int.
     */
    private String conf_method;
    private int conf_max_num;
    private int boxstatus;
    private boolean show_expire_date;
    private boolean need_conf;
    private boolean disable;
    private boolean is_expire;

    /**
     * master, agent, verify_code and camera_type are declared apart from the other fields but are
     * written and read in the Parcel like all the rest.
     */
    private int master;
    private int agent;
    private String verify_code;
    private int camera_type;

    /**
     * Leaves every field at its Java default (null, 0 or false) until setters fill it.
     */
    public MyDeviceBean() {
    }

    /**
     * Named is_expire() rather than isIs_expire, matching MsgBean's getter for the same field.
     */
    public boolean is_expire() {
        return is_expire;
    }

    public void setIs_expire(boolean is_expire) {
        this.is_expire = is_expire;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order: boxstatus and show_expire_date come before devtype and conf_method. If one read is
     * moved, every later value shifts; for example, reading devtype before boxstatus would make
     * the next readInt consume string data.
     */
    protected MyDeviceBean(Parcel in) {
        box_id = in.readString();
        vaild = in.readInt();
        name = in.readString();
        expire_date = in.readString();
        status = in.readInt();
        icon = in.readString();
        url = in.readString();
        haswarning = in.readInt();
        boxstatus = in.readInt();
        // Booleans travel as one byte; any nonzero byte reads back as true, so the 1 written for
        // true and 0 for false round-trip.
        show_expire_date = in.readByte() != 0;
        devtype = in.readString();
        conf_method = in.readString();
        need_conf = in.readByte() != 0;
        conf_max_num = in.readInt();
        master = in.readInt();
        agent = in.readInt();
        verify_code = in.readString();
        camera_type = in.readInt();
        disable = in.readByte() != 0;
        is_expire = in.readByte() != 0;
    }

    public String getConf_method() {
        return conf_method;
    }

    public void setConf_method(String conf_method) {
        this.conf_method = conf_method;
    }

    public boolean isNeed_conf() {
        return need_conf;
    }

    public void setNeed_conf(boolean need_conf) {
        this.need_conf = need_conf;
    }

    public int getConf_max_num() {
        return conf_max_num;
    }

    public void setConf_max_num(int conf_max_num) {
        this.conf_max_num = conf_max_num;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public int getVaild() {
        return vaild;
    }

    public void setVaild(int vaild) {
        this.vaild = vaild;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getHaswarning() {
        return haswarning;
    }

    public void setHaswarning(int haswarning) {
        this.haswarning = haswarning;
    }

    public int getBoxstatus() {
        return boxstatus;
    }

    public void setBoxstatus(int boxstatus) {
        this.boxstatus = boxstatus;
    }

    public boolean isShow_expire_date() {
        return show_expire_date;
    }

    public void setShow_expire_date(boolean show_expire_date) {
        this.show_expire_date = show_expire_date;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public int getAgent() {
        return agent;
    }

    public void setAgent(int agent) {
        this.agent = agent;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public int getCamera_type() {
        return camera_type;
    }

    public void setCamera_type(int camera_type) {
        this.camera_type = camera_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(box_id);
        dest.writeInt(vaild);
        dest.writeString(name);
        dest.writeString(expire_date);
        dest.writeInt(status);
        dest.writeString(icon);
        dest.writeString(url);
        dest.writeInt(haswarning);
        dest.writeInt(boxstatus);
        // Writes true as byte 1 and false as byte 0, the form the Parcel constructor decodes with
        // != 0.
        dest.writeByte((byte) (show_expire_date ? 1 : 0));
        dest.writeString(devtype);
        dest.writeString(conf_method);
        dest.writeByte((byte) (need_conf ? 1 : 0));
        dest.writeInt(conf_max_num);
        dest.writeInt(master);
        dest.writeInt(agent);
        dest.writeString(verify_code);
        dest.writeInt(camera_type);
        // disable and is_expire go last, so both directions must keep them after camera_type.
        dest.writeByte((byte) (disable ? 1 : 0));
        dest.writeByte((byte) (is_expire ? 1 : 0));
    }
    
    /**
     * Android locates this field by the name CREATOR to rebuild instances from a Parcel, so it
     * must stay public, static and named this way.
     */
    public static final Parcelable.Creator<MyDeviceBean> CREATOR = new Parcelable.Creator<MyDeviceBean>() {
        @Override
        public MyDeviceBean createFromParcel(Parcel in) {
            return new MyDeviceBean(in);
        }

        @Override
        public MyDeviceBean[] newArray(int size) {
            return new MyDeviceBean[size];
        }
    };
}
