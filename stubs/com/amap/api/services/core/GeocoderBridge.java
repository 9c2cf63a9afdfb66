// Part of the AMap stand-in (AMap is not runnable here; no vendor class of this name): the one
// android.location.Geocoder that the location, geocode and POI stand-ins ask, one per application
// context. A Robolectric test feeds it with
//   Shadows.shadowOf(GeocoderBridge.geocoder(context)).setFromLocation(addresses)
// (ShadowGeocoder answers getFromLocation and, on API 33+, getFromLocationName with that list).
// On API 33+ the listener forms are used, below them the blocking ones; results always reach the
// callback on the main Looper.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GeocoderBridge {

    public interface Callback {
        /** addresses is non-null on success; error is non-null on failure. */
        void onResult(List<Address> addresses, String error);
    }

    private static Context appContext;
    private static Geocoder geocoder;

    private GeocoderBridge() {
    }

    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || appContext != app) {
            appContext = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }

    public static void fromLocation(Context context, final double lat, final double lng, final int max, final Callback cb) {
        final Geocoder g = geocoder(context);
        if (!Geocoder.isPresent()) {
            deliver(cb, null, "no geocoder on this device");
        } else if (Build.VERSION.SDK_INT >= 33) {
            try {
                g.getFromLocation(lat, lng, max, listener(cb));
            } catch (RuntimeException e) {
                deliver(cb, null, String.valueOf(e.getMessage()));
            }
        } else {
            try {
                deliver(cb, g.getFromLocation(lat, lng, max), null);
            } catch (IOException | RuntimeException e) {
                deliver(cb, null, String.valueOf(e.getMessage()));
            }
        }
    }

    public static void fromLocationName(Context context, String name, int max, Callback cb) {
        Geocoder g = geocoder(context);
        if (!Geocoder.isPresent()) {
            deliver(cb, null, "no geocoder on this device");
        } else if (Build.VERSION.SDK_INT >= 33) {
            try {
                g.getFromLocationName(name, max, listener(cb));
            } catch (RuntimeException e) {
                deliver(cb, null, String.valueOf(e.getMessage()));
            }
        } else {
            try {
                deliver(cb, g.getFromLocationName(name, max), null);
            } catch (IOException | RuntimeException e) {
                deliver(cb, null, String.valueOf(e.getMessage()));
            }
        }
    }

    private static Geocoder.GeocodeListener listener(final Callback cb) {
        return new Geocoder.GeocodeListener() {
            @Override public void onGeocode(List<Address> addresses) { deliver(cb, addresses, null); }

            @Override public void onError(String errorMessage) { deliver(cb, null, errorMessage == null ? "geocoder error" : errorMessage); }
        };
    }

    private static void deliver(final Callback cb, List<Address> addresses, final String error) {
        final List<Address> copy = addresses == null ? (error == null ? new ArrayList<>() : null) : new ArrayList<>(addresses);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { cb.onResult(copy, error); }
        });
    }

    /** The address as one line: its first address line, else its parts from province down. */
    public static String line(Address a) {
        if (a.getMaxAddressLineIndex() >= 0 && a.getAddressLine(0) != null) return a.getAddressLine(0);
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()}) {
            if (part != null && (sb.length() == 0 || sb.indexOf(part) < 0)) sb.append(part);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
