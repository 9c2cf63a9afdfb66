// Stand-in for the AMap 3D map (com.amap.api.maps.model, needs AMap's native library): how the
// location dot behaves. Type values are AMap's: SHOW only draws the dot, LOCATE also centres the map
// on the first fix, FOLLOW and the ROTATE types (the default) centre it on every fix.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private BitmapDescriptor myLocationIcon;
    private float anchorU = 0.5f, anchorV = 0.5f, strokeWidth = 1f;
    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;
    private int strokeColor, radiusFillColor;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { this.myLocationIcon = icon; return this; }

    public MyLocationStyle anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }

    public MyLocationStyle myLocationType(int type) { this.myLocationType = type; return this; }

    public MyLocationStyle strokeColor(int color) { this.strokeColor = color; return this; }

    public MyLocationStyle radiusFillColor(int color) { this.radiusFillColor = color; return this; }

    public MyLocationStyle strokeWidth(float width) { this.strokeWidth = width; return this; }

    public BitmapDescriptor getMyLocationIcon() { return myLocationIcon; }

    public float getAnchorU() { return anchorU; }

    public float getAnchorV() { return anchorV; }

    public int getMyLocationType() { return myLocationType; }

    public int getStrokeColor() { return strokeColor; }

    public int getRadiusFillColor() { return radiusFillColor; }

    public float getStrokeWidth() { return strokeWidth; }
}
