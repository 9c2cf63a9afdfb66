// Stand-in for the AMap 3D map (com.amap.api.maps.model, needs AMap's native library): makes BitmapDescriptors.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) { return new BitmapDescriptor(resId); }
}
