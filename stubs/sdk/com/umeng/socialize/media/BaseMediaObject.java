// Stand-in for UMeng's BaseMediaObject: what a share carries.
package com.umeng.socialize.media;

public class BaseMediaObject {

    protected final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + mUrl + ", title=" + mTitle + ", description=" + mDescription
                + (mThumb == null ? "" : ", thumb=" + mThumb) + "}";
    }
}
