// Stand-in for the AMap 3D map (com.amap.api.maps.model, needs AMap's native library): a marker on
// the map. setPositionByPixels pins it to a screen point, so its position follows the camera.
// startAnimation runs a TranslateAnimation with a ValueAnimator on the calling Looper.
package com.amap.api.maps.model;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pinned;
    private LatLng animated;
    private float zIndex;
    private Animation animation;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
        this.zIndex = options.getZIndex();
    }

    public MarkerOptions getOptions() { return options; }

    public LatLng getPosition() {
        if (animated != null) return animated;
        return pinned != null ? map.getProjection().fromScreenLocation(pinned) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pinned = null;
    }

    public void setPositionByPixels(int x, int y) { this.pinned = new Point(x, y); }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public void setAnimation(Animation animation) { this.animation = animation; }

    /**
     * Only a TranslateAnimation is played here. Any other Animation, or a marker with no position,
     * returns false without animating, whereas AMap also runs its alpha, scale and rotate
     * animations.
     */
    public boolean startAnimation() {
        if (!(animation instanceof TranslateAnimation) || getPosition() == null) return false;
        final Animation anim = animation;
        final LatLng from = getPosition();
        final LatLng to = ((TranslateAnimation) anim).getTarget();
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.setDuration(anim.getDuration());
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator a) { animated = step(from, to, anim, a.getAnimatedFraction()); }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator a) {
                animated = null;
                LatLng end = step(from, to, anim, 1f);
                if (!end.equals(from)) setPosition(end);
            }
        });
        va.start();
        return true;
    }

    private static LatLng step(LatLng from, LatLng to, Animation anim, float t) {
        float f = anim.getInterpolator() != null ? anim.getInterpolator().getInterpolation(t) : t;
        if (f == 0f) return from;
        return new LatLng(from.latitude + (to.latitude - from.latitude) * f, from.longitude + (to.longitude - from.longitude) * f);
    }
}
