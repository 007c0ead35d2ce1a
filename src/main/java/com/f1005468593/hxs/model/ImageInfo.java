/*
 * Pairs an integer tag with a gallery PhotoInfo.
 */
package com.f1005468593.hxs.model;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class ImageInfo {
    private int tag;
    private PhotoInfo photoInfo;

    /**
     * This constructor leaves photoInfo null until setPhotoInfo is called, so getPhotoInfo can
     * return null.
     */
    public ImageInfo(int tag){
        this.tag = tag;
    }

    public ImageInfo(int tag,PhotoInfo photoInfo){
        this.tag = tag;
        this.photoInfo = photoInfo;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
}
