// Stand-in for AMap search's GeocodeResult (forward geocoding, which the app does not ask for).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
