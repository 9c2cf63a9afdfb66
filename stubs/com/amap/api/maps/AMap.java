// Stand-in for the AMap 3D map (com.amap.api.maps, needs AMap's native library): the map object of a
// MapView. Keeps the camera (default Beijing, zoom 10), markers, my-location state and listeners.
// moveCamera/animateCamera change the camera at once; when it really changed, onCameraChange and
// onCameraChangeFinish follow on the main Looper (moves in one go are reported once, with the last
// position). Enabling my-location with a LocationSource activates it; fixes it reports move the
// camera as MyLocationStyle's type says. onMapLoaded comes once after the MapView is attached.
// getMapScreenShot draws the MapView into a Bitmap (View.draw) and hands it over on the main Looper.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled, activated, firstFix = true, loaded, cameraPending;
    Location myLocation;
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener loadedListener;
    private OnMyLocationChangeListener myLocationListener;

    private final LocationSource.OnLocationChangedListener sourceListener = new LocationSource.OnLocationChangedListener() {
        @Override public void onLocationChanged(Location location) {
            if (!activated || location == null) return;
            myLocation = location;
            view.invalidate();
            if (myLocationListener != null) myLocationListener.onMyLocationChange(location);
            int type = myLocationStyle.getMyLocationType();
            if (type >= MyLocationStyle.LOCATION_TYPE_FOLLOW || (type == MyLocationStyle.LOCATION_TYPE_LOCATE && firstFix)) {
                moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
            }
            firstFix = false;
        }
    };

    private final Runnable cameraNotify = new Runnable() {
        @Override public void run() {
            cameraPending = false;
            CameraPosition c = camera;
            if (cameraListener != null) {
                cameraListener.onCameraChange(c);
                cameraListener.onCameraChangeFinish(c);
            }
        }
    };

    AMap(MapView view) { this.view = view; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return projection; }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        CameraPosition next = update.apply(camera);
        if (next.equals(camera)) return;
        camera = next;
        view.invalidate();
        if (!cameraPending) {
            cameraPending = true;
            main.post(cameraNotify);
        }
    }

    /** Same as moveCamera (no animation here). */
    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    /** The markers added so far, in order. */
    public List<Marker> getMapScreenMarkers() { return new ArrayList<>(markers); }

    public void setMyLocationStyle(MyLocationStyle style) { this.myLocationStyle = style != null ? style : new MyLocationStyle(); }

    public MyLocationStyle getMyLocationStyle() { return myLocationStyle; }

    public void setLocationSource(LocationSource source) {
        if (activated) deactivate();
        this.locationSource = source;
        updateActivation();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateActivation();
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /** The last fix the LocationSource reported, or null. */
    public Location getMyLocation() { return myLocation; }

    public void setOnCameraChangeListener(OnCameraChangeListener l) { this.cameraListener = l; }

    public void setOnMapLoadedListener(OnMapLoadedListener l) { this.loadedListener = l; }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) { this.myLocationListener = l; }

    /**
     * The bitmap holds only what this stub's MapView draws, never the map tiles AMap renders.
     */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        main.post(new Runnable() {
            @Override public void run() {
                Bitmap b = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(b));
                listener.onMapScreenShot(b);
                listener.onMapScreenShot(b, loaded ? 1 : 0);
            }
        });
    }

    private void updateActivation() {
        boolean want = myLocationEnabled && locationSource != null;
        if (want && !activated) {
            activated = true;
            firstFix = true;
            locationSource.activate(sourceListener);
        } else if (!want && activated) {
            deactivate();
        }
    }

    private void deactivate() {
        activated = false;
        myLocation = null;
        if (locationSource != null) locationSource.deactivate();
    }

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    void destroy() {
        if (activated) deactivate();
        main.removeCallbacks(cameraNotify);
        cameraPending = false;
        markers.clear();
    }
}
