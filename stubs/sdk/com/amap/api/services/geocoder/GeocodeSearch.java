// Stand-in for AMap's geocoding service: reverse geocodes from a small list of places kept here.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    /** Farthest a place may lie from the point for its district to name the point, in metres. */
    private static final double DISTRICT_RADIUS = 20000;

    /** province, city, district, title, snippet, latitude, longitude */
    private static final String[][] PLACES = {
            {"广东省", "深圳市", "福田区", "市民中心", "福中三路", "22.5430", "114.0576"},
            {"广东省", "深圳市", "福田区", "中心书城", "福中一路", "22.5452", "114.0588"},
            {"广东省", "深圳市", "福田区", "会展中心", "福华三路", "22.5370", "114.0590"},
            {"广东省", "深圳市", "福田区", "莲花山公园", "红荔路", "22.5500", "114.0560"},
            {"广东省", "深圳市", "南山区", "科技园", "科苑路", "22.5405", "113.9530"},
            {"广东省", "深圳市", "南山区", "深圳湾公园", "滨海大道", "22.5180", "113.9560"},
    };

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** Answers with the district of the nearest place and the places within the query radius, nearest first. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        // Places come from the fixed table rather than AMap's online service, and a point with no
        // place within DISTRICT_RADIUS gets empty province, city and district.
        final LatLonPoint point = query.point;
        String[] nearest = null;
        final List<PoiItem> pois = new ArrayList<>();
        for (String[] place : PLACES) {
            double distance = distance(point, place);
            if (distance <= DISTRICT_RADIUS && (nearest == null || distance < distance(point, nearest))) {
                nearest = place;
            }
            if (distance <= query.radius) {
                pois.add(new PoiItem(new LatLonPoint(Double.parseDouble(place[5]), Double.parseDouble(place[6])), place[3], place[4]));
            }
        }
        Collections.sort(pois, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distance(point, a.getLatLonPoint()), distance(point, b.getLatLonPoint()));
            }
        });
        final RegeocodeAddress address = nearest == null ? new RegeocodeAddress("", "", "", pois)
                : new RegeocodeAddress(nearest[0], nearest[1], nearest[2], pois);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // The code is always 1000, AMap's success code, whereas the real service can
                    // also report failures with other codes.
                    mListener.onRegeocodeSearched(new RegeocodeResult(address), 1000);
                }
            }
        });
    }

    private static double distance(LatLonPoint point, String[] place) {
        return distance(point, new LatLonPoint(Double.parseDouble(place[5]), Double.parseDouble(place[6])));
    }

    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
