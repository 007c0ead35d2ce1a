/*
 * Plain holder for a device's devid, videoType, audioType, hkid, type and channal. Strings start
 * as null and ints as 0, and no value is checked.
 */
package com.f1005468593.hxs.model;

public class DevInfo {

    private String devid;
    private String videoType;
    private String audioType;
    private String hkid;
    /**
     * Unlike videoType and audioType, this is an int, so an unset value reads as 0, not null.
     */
    private int type;
    private int channal;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getAudioType() {
        return audioType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public String getHkid() {
        return hkid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannal() {
        return channal;
    }

    public void setChannal(int channal) {
        this.channal = channal;
    }
}
