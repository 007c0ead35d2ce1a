/*
 * Mutable holder for an app's version and deployment details, such as platform client and server
 * strings, URLs, names, counts and a forced flag. It has no logic: each private field has one
 * getter and one setter that store and return the value unchanged. Nothing is checked or derived,
 * so an object holds whatever was last set, with nulls for unset strings.
 */
package com.f1005468593.hxs.model.responseModel;

/**
 * Propose: APP当前版本信息构造
 */
public class VersionInfo {
    /**
     * Field names keep the underscore spelling, and every getter and setter repeats it, as in
     * getAndroid_version, so accessor names follow the field names rather than camel case.
     */
    private String android_version;
    private String bucket_name;
    private String brandid;
    private String backend_url;
    /**
     * A primitive boolean, so it reads false until setForced(true) is called.
     */
    private boolean forced;
    private String ios_server;
    private String ios_client;
    /**
     * id, user_num and box_num are primitive ints: an object that never had them set reports 0
     * rather than null, so callers can't tell an unset value from a real 0.
     */
    private int id;
    /**
     * sms_acc and sms_pw are held as plain strings and handed back by their getters exactly as
     * they were set.
     */
    private String sms_acc;
    private String sms_pw;
    private String contact;
    private String android_server;
    private int user_num;
    private String update_info;
    private String web_url;
    private String name_en;
    private String android_client;
    private String download_link;
    private String name_zh;
    private int box_num;
    private String logo_url;
    private String person;

    /**
     * Getters and setters only store or return the reference, so a field set to null or an empty
     * string comes back as exactly that.
     */
    public String getSms_acc() {
        return sms_acc;
    }

    public void setSms_acc(String sms_acc) {
        this.sms_acc = sms_acc;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public String getBackend_url() {
        return backend_url;
    }

    public void setBackend_url(String backend_url) {
        this.backend_url = backend_url;
    }

    /**
     * Named isForced rather than getForced, following the JavaBeans form for a primitive boolean
     * property.
     */
    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public String getIos_server() {
        return ios_server;
    }

    public void setIos_server(String ios_server) {
        this.ios_server = ios_server;
    }

    public String getIos_client() {
        return ios_client;
    }

    public void setIos_client(String ios_client) {
        this.ios_client = ios_client;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSms_pw() {
        return sms_pw;
    }

    public void setSms_pw(String sms_pw) {
        this.sms_pw = sms_pw;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAndroid_server() {
        return android_server;
    }

    public void setAndroid_server(String android_server) {
        this.android_server = android_server;
    }

    public String getAndroid_version() {
        return android_version;
    }

    public void setAndroid_version(String android_version) {
        this.android_version = android_version;
    }

    public String getBucket_name() {
        return bucket_name;
    }

    public void setBucket_name(String bucket_name) {
        this.bucket_name = bucket_name;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public String getUpdate_info() {
        return update_info;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getAndroid_client() {
        return android_client;
    }

    public void setAndroid_client(String android_client) {
        this.android_client = android_client;
    }

    public String getDownload_link() {
        return download_link;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public int getBox_num() {
        return box_num;
    }

    public void setBox_num(int box_num) {
        this.box_num = box_num;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * Declared after the accessors but an ordinary instance field like the others, null until
     * setDev_url runs.
     */
    private String dev_url;

    public String getDev_url() {
        return dev_url;
    }

    public void setDev_url(String dev_url) {
        this.dev_url = dev_url;
    }
}
