// Stand-in for AMap location (com.amap.api.location, needs AMap's native code and server): fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
