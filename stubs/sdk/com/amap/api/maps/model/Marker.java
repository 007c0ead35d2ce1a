// Stand-in for AMap's Marker: at a map position, or pinned to screen pixels.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {

    private final AMap mMap;
    private LatLng mPosition;
    private Point mPixels;

    public Marker(AMap map, LatLng position) {
        mMap = map;
        mPosition = position;
    }

    public void setPositionByPixels(int x, int y) {
        mPixels = new Point(x, y);
    }

    public LatLng getPosition() {
        return mPixels != null ? mMap.getProjection().fromScreenLocation(mPixels) : mPosition;
    }

    /**
     * Animations are ignored here, while AMap's marker plays them.
     */
    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }
}
