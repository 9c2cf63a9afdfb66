// Stand-in for AMap location (com.amap.api.location, needs AMap's native code and server): location
// options. Mode picks the platform providers: Hight_Accuracy GPS then network, Device_Sensors GPS,
// Battery_Saving network.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long interval = 2000;
    private boolean needAddress = true;

    public AMapLocationClientOption setOnceLocation(boolean once) { this.onceLocation = once; return this; }

    public boolean isOnceLocation() { return onceLocation; }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.locationMode = mode; return this; }

    public AMapLocationMode getLocationMode() { return locationMode; }

    /** Milliseconds between fixes when not once-only. */
    public AMapLocationClientOption setInterval(long interval) { this.interval = interval; return this; }

    public long getInterval() { return interval; }

    /** Whether fixes get address parts from the Geocoder (default true). */
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }

    public boolean isNeedAddress() { return needAddress; }
}
