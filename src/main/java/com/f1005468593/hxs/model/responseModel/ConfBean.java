/*
 * Holds one configuration record as a flat set of int, String and boolean fields, with no logic of
 * its own. Every getter returns its field exactly as stored and every setter overwrites it without
 * checks, so a value never set reads as 0, false or null by Java defaults. Boolean getters are
 * formed from is plus the full field name, which gives names such as isIs_many and isNeed_conf,
 * while int and String fields use get.
 */
package com.f1005468593.hxs.model.responseModel;

public class ConfBean {

    /**
     * conf_method is an int here, while MyDeviceBean keeps a field of the same name as a String,
     * so moving a value between the two types needs an explicit conversion.
     */
    private int conf_method;
    private int conf_deviceid_format;
    /**
     * The int fields are primitives, so an absent value and an explicit 0 look the same to any
     * caller of these getters.
     */
    private int conf_max_num;
    /**
     * icon and icon_url are separate fields with separate accessors; neither getter falls back to
     * the other when its own field is null.
     */
    private String icon;
    /**
     * Boolean fields default to false, so an object where a flag was never set cannot be told
     * apart from one where it was set to false.
     */
    private boolean is_many;
    private boolean need_conf;
    private String rt_table;
    private boolean has_device_name;
    private boolean is_multi_threshold;
    private boolean history_hasdevice_list;
    private boolean instant_hasthreshold;
    private int conf_decimal;
    private String icon_url;
    private boolean history_hasthreshold;
    private int default_hti;
    private String url;
    private boolean has_pass_id;
    private int conf_start;
    private String devtype;
    private boolean instant_d_has_altert;
    private String name;
    private String default_unit;
    private String th_table;
    private String name_en;
    private String name_zh;

    /**
     * No fallback exists between name, name_en and name_zh: each getter returns only its own
     * field, so a caller wanting a label in one language must choose the field and handle null
     * itself.
     */
    public String getName_zh() {
        return name_zh;
    }

    public void setName_zh(String name_zh) {
        this.name_zh = name_zh;
    }

    public int getConf_method() {
        return conf_method;
    }

    public void setConf_method(int conf_method) {
        this.conf_method = conf_method;
    }

    public int getConf_deviceid_format() {
        return conf_deviceid_format;
    }

    public void setConf_deviceid_format(int conf_deviceid_format) {
        this.conf_deviceid_format = conf_deviceid_format;
    }

    public int getConf_max_num() {
        return conf_max_num;
    }

    public void setConf_max_num(int conf_max_num) {
        this.conf_max_num = conf_max_num;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isNeed_conf() {
        return need_conf;
    }

    public void setNeed_conf(boolean need_conf) {
        this.need_conf = need_conf;
    }

    public boolean isIs_many() {
        return is_many;
    }

    public void setIs_many(boolean is_many) {
        this.is_many = is_many;
    }

    public String getRt_table() {
        return rt_table;
    }

    public void setRt_table(String rt_table) {
        this.rt_table = rt_table;
    }

    public boolean isHas_device_name() {
        return has_device_name;
    }

    public void setHas_device_name(boolean has_device_name) {
        this.has_device_name = has_device_name;
    }

    public boolean isIs_multi_threshold() {
        return is_multi_threshold;
    }

    public void setIs_multi_threshold(boolean is_multi_threshold) {
        this.is_multi_threshold = is_multi_threshold;
    }

    public boolean isHistory_hasdevice_list() {
        return history_hasdevice_list;
    }

    public void setHistory_hasdevice_list(boolean history_hasdevice_list) {
        this.history_hasdevice_list = history_hasdevice_list;
    }

    public boolean isInstant_hasthreshold() {
        return instant_hasthreshold;
    }

    public void setInstant_hasthreshold(boolean instant_hasthreshold) {
        this.instant_hasthreshold = instant_hasthreshold;
    }

    public int getConf_decimal() {
        return conf_decimal;
    }

    public void setConf_decimal(int conf_decimal) {
        this.conf_decimal = conf_decimal;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isHistory_hasthreshold() {
        return history_hasthreshold;
    }

    public void setHistory_hasthreshold(boolean history_hasthreshold) {
        this.history_hasthreshold = history_hasthreshold;
    }

    public int getDefault_hti() {
        return default_hti;
    }

    public void setDefault_hti(int default_hti) {
        this.default_hti = default_hti;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isHas_pass_id() {
        return has_pass_id;
    }

    public void setHas_pass_id(boolean has_pass_id) {
        this.has_pass_id = has_pass_id;
    }

    public int getConf_start() {
        return conf_start;
    }

    public void setConf_start(int conf_start) {
        this.conf_start = conf_start;
    }

    public String getDevtype() {
        return devtype;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public boolean isInstant_d_has_altert() {
        return instant_d_has_altert;
    }

    public void setInstant_d_has_altert(boolean instant_d_has_altert) {
        this.instant_d_has_altert = instant_d_has_altert;
    }

    /**
     * Returns the name field alone, not name_en or name_zh, even when name is null and they are
     * set.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefault_unit() {
        return default_unit;
    }

    public void setDefault_unit(String default_unit) {
        this.default_unit = default_unit;
    }

    public String getTh_table() {
        return th_table;
    }

    public void setTh_table(String th_table) {
        this.th_table = th_table;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

}
