// Stand-in for the AMap 3D map (com.amap.api.maps.model.animation, needs AMap's native library):
// moves a marker towards target; the interpolator's value (0..1) is the share of the way covered.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) { this.target = target; }

    public LatLng getTarget() { return target; }
}
