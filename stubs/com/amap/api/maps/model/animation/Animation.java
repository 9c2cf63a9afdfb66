// Stand-in for the AMap 3D map (com.amap.api.maps.model.animation, needs AMap's native library):
// a marker animation's duration (ms) and interpolator.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator;

    public void setDuration(long duration) { this.duration = duration; }

    public long getDuration() { return duration; }

    public void setInterpolator(Interpolator interpolator) { this.interpolator = interpolator; }

    public Interpolator getInterpolator() { return interpolator; }
}
