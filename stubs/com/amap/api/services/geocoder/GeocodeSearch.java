// Stand-in for AMap search (com.amap.api.services.geocoder, needs AMap's server): reverse geocoding
// through android.location.Geocoder (see GeocoderBridge). onRegeocodeSearched comes on the main
// Looper with 1000 (AMap's success code; an empty address when nothing is known) or 1804 when the
// Geocoder failed.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.GeocoderBridge;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        // Unlike AMap, which asks its server within the query's radius and converts GPS points by
        // latLonType, this asks the device Geocoder for a single address at the raw point, and
        // radius and latLonType are ignored.
        GeocoderBridge.fromLocation(context, p.getLatitude(), p.getLongitude(), 1, new GeocoderBridge.Callback() {
            @Override public void onResult(List<Address> addresses, String error) {
                if (listener == null) return;
                if (error != null) {
                    listener.onRegeocodeSearched(null, 1804);
                    return;
                }
                RegeocodeAddress address = new RegeocodeAddress();
                if (!addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    address.setFormatAddress(GeocoderBridge.line(a));
                    address.setProvince(a.getAdminArea());
                    address.setCity(a.getLocality());
                    address.setDistrict(a.getSubLocality());
                }
                listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }
}
