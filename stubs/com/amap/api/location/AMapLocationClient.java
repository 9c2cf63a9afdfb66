// Stand-in for AMap location (com.amap.api.location, needs AMap's native code and server): hands on
// to Android's LocationManager. startLocation (on the main Looper) takes the providers of the mode in
// order (GPS, then network): the first last-known location found is delivered; otherwise, and always
// when not once-only, it listens with requestLocationUpdates. Each fix becomes an AMapLocation
// (errorCode 0) with province/city/district/street/address/poiName from the Geocoder (GeocoderBridge)
// when it has them. Errors: 12 without a location permission, 13 when no provider is enabled or a
// once-only request gets no fix within 30 s. Results come on the main Looper; none after onDestroy.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.amap.api.services.core.GeocoderBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads only Android's GPS and network providers. AMap's client also locates by Wi-Fi and cell
 * data through its servers, which this stub never contacts.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation last;
    private boolean started, destroyed, listening;

    private final LocationListener platformListener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { onFix(location); }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }

        @Override public void onProviderEnabled(String provider) { }

        @Override public void onProviderDisabled(String provider) { }
    };

    private final Runnable timeout = new Runnable() {
        @Override public void run() { fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location fix within 30 s"); }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public boolean isStarted() { return started; }

    /** The last AMapLocation delivered, or null. */
    public AMapLocation getLastKnownLocation() { return last; }

    public void startLocation() {
        if (started || destroyed) return;
        started = true;
        main.post(new Runnable() {
            @Override public void run() { if (started) locate(); }
        });
    }

    public void stopLocation() {
        started = false;
        main.removeCallbacks(timeout);
        if (listening) {
            listening = false;
            try {
                manager().removeUpdates(platformListener);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    private LocationManager manager() { return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE); }

    private List<String> providers() {
        List<String> list = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) list.add(LocationManager.GPS_PROVIDER);
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) list.add(LocationManager.NETWORK_PROVIDER);
        return list;
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private void locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission");
            return;
        }
        try {
            LocationManager lm = manager();
            List<String> enabled = new ArrayList<>();
            for (String p : providers()) if (lm.isProviderEnabled(p)) enabled.add(p);
            if (enabled.isEmpty()) {
                fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location provider is enabled");
                return;
            }
            for (String p : enabled) {
                Location known = lm.getLastKnownLocation(p);
                if (known != null) {
                    onFix(known);
                    break;
                }
            }
            if (!started) return;
            for (String p : enabled) {
                lm.requestLocationUpdates(p, option.isOnceLocation() ? 0 : option.getInterval(), 0f, platformListener, Looper.getMainLooper());
            }
            listening = true;
            if (option.isOnceLocation()) main.postDelayed(timeout, 30000);
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "missing location permission: " + e.getMessage());
        }
    }

    private void onFix(Location location) {
        if (option.isOnceLocation()) stopLocation();
        final AMapLocation fix = new AMapLocation(location);
        if (!option.isNeedAddress()) {
            deliver(fix);
            return;
        }
        GeocoderBridge.fromLocation(context, fix.getLatitude(), fix.getLongitude(), 1, new GeocoderBridge.Callback() {
            @Override public void onResult(List<Address> addresses, String error) {
                if (addresses != null && !addresses.isEmpty()) {
                    Address a = addresses.get(0);
                    fix.setCountry(a.getCountryName());
                    fix.setProvince(a.getAdminArea());
                    fix.setCity(a.getLocality());
                    fix.setDistrict(a.getSubLocality());
                    fix.setStreet(a.getThoroughfare());
                    fix.setAddress(GeocoderBridge.line(a));
                    fix.setPoiName(a.getFeatureName());
                }
                deliver(fix);
            }
        });
    }

    private void fail(int code, String info) {
        stopLocation();
        AMapLocation error = new AMapLocation("");
        error.setErrorCode(code);
        error.setErrorInfo(info);
        deliver(error);
    }

    private void deliver(AMapLocation location) {
        if (destroyed || listener == null) return;
        last = location;
        listener.onLocationChanged(location);
    }
}
