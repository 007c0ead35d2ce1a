/*
 * Holds one model record as mostly String fields plus two int fields, with plain accessors and no
 * validation. Each getter returns its field as stored and each setter overwrites it, so unset
 * String fields read null and unset ints read 0.
 */
package com.f1005468593.hxs.model.responseModel;

public class ModelBean {

    /**
     * active is a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String active;
    private String short_name;
    /**
     * id, vendor_id and protocol_id are all kept as Strings, so comparing them against numbers
     * needs an explicit parse.
     */
    private String id;
    private String protocol;
    private String name;
    private String series_type;
    private String descript;
    private String vendor_id;
    private String protocol_id;
    /**
     * outlines and inlines are the only int fields; as primitives they read 0 until set.
     */
    private int outlines;
    private int inlines;

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getSeries_type() {
        return series_type;
    }

    public void setSeries_type(String series_type) {
        this.series_type = series_type;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProtocol_id() {
        return protocol_id;
    }

    public void setProtocol_id(String protocol_id) {
        this.protocol_id = protocol_id;
    }

    public int getOutlines() {
        return outlines;
    }

    public void setOutlines(int outlines) {
        this.outlines = outlines;
    }

    public int getInlines() {
        return inlines;
    }

    public void setInlines(int inlines) {
        this.inlines = inlines;
    }
}
