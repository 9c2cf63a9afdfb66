// Stand-in for the AMap 3D map (com.amap.api.maps.model, needs AMap's native library): a marker or
// location-dot image, kept as its resource id (the stand-in map draws plain dots).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    public int getResourceId() { return resourceId; }
}
