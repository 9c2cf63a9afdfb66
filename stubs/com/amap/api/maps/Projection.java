// Stand-in for the AMap 3D map (com.amap.api.maps, needs AMap's native library): screen pixels <->
// LatLng in Web Mercator (256 dp tiles), the camera target at the MapView's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Camera tilt and bearing play no part here, so points are placed as on a flat, north-up map,
 * whereas AMap's projection follows a tilted or rotated camera.
 */
public class Projection {
    private final AMap map;

    Projection(AMap map) { this.map = map; }

    private double scale(CameraPosition c) {
        return 256.0 * map.view.getResources().getDisplayMetrics().density * Math.pow(2, c.zoom);
    }

    private static double worldX(double lng, double s) { return (lng + 180.0) / 360.0 * s; }

    private static double worldY(double lat, double s) {
        double r = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat)));
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * s;
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double s = scale(c);
        double x = worldX(p.longitude, s) - worldX(c.target.longitude, s) + map.view.getWidth() / 2.0;
        double y = worldY(p.latitude, s) - worldY(c.target.latitude, s) + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point p) {
        CameraPosition c = map.getCameraPosition();
        double s = scale(c);
        double x = worldX(c.target.longitude, s) + p.x - map.view.getWidth() / 2.0;
        double y = worldY(c.target.latitude, s) + p.y - map.view.getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / s))));
        return new LatLng(lat, x / s * 360.0 - 180.0);
    }
}
