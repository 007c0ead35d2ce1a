// Stand-in for AMap search's PoiItem: a named place, handed between screens as a Parcelable.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {

    private final String mTitle;
    private final String mSnippet;
    private final LatLonPoint mPoint;

    public PoiItem(LatLonPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the title, the snippet and the point's coordinates cross the Parcel in this stub,
     * unlike AMap's PoiItem, which also carries its id and more.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mSnippet);
        dest.writeDouble(mPoint.getLatitude());
        dest.writeDouble(mPoint.getLongitude());
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            String title = in.readString();
            String snippet = in.readString();
            return new PoiItem(new LatLonPoint(in.readDouble(), in.readDouble()), title, snippet);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
