// Stand-in for the AMap 3D map (com.amap.api.maps.model, needs AMap's native library): where the
// camera looks (target at the view's centre, zoom level, tilt, bearing).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = Math.max(3f, Math.min(20f, zoom));
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) { return new CameraPosition(target, zoom, 0f, 0f); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return c.target.equals(target) && c.zoom == zoom && c.tilt == tilt && c.bearing == bearing;
    }

    @Override
    public int hashCode() { return target.hashCode() * 31 + Float.floatToIntBits(zoom); }

    @Override
    public String toString() { return target + " zoom=" + zoom; }
}
