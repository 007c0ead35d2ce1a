// Stand-in for the AMap map controller: keeps the camera and markers and calls the listeners the app sets.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 10);
    private OnCameraChangeListener mOnCameraChangeListener;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition cameraPosition);

        void onCameraChangeFinish(CameraPosition cameraPosition);
    }

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    /**
     * Style, map type, traffic and my-location settings are ignored in this stub, while AMap's map
     * applies them to what it draws.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMapType(int type) {
    }

    public void setTrafficEnabled(boolean enabled) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    /** The map counts as loaded once its view is attached and laid out. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        mMapView.post(new Runnable() {
            @Override
            public void run() {
                listener.onMapLoaded();
            }
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mOnCameraChangeListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = new CameraPosition(update.target != null ? update.target : mCameraPosition.target,
                update.zoom != null ? update.zoom : mCameraPosition.zoom);
        mMapView.invalidate();
        if (mOnCameraChangeListener != null) {
            mOnCameraChangeListener.onCameraChange(mCameraPosition);
            mOnCameraChangeListener.onCameraChangeFinish(mCameraPosition);
        }
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public Projection getProjection() {
        return new Projection(mCameraPosition, mMapView.getWidth(), mMapView.getHeight());
    }

    /**
     * This stub neither draws nor keeps the marker, while AMap's map draws each added marker.
     */
    public Marker addMarker(MarkerOptions options) {
        return new Marker(this, options.getPosition());
    }
}
