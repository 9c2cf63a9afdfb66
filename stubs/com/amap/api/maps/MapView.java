// Stand-in for the AMap 3D map (com.amap.api.maps, needs AMap's native library): a plain FrameLayout
// that draws a blank map with its markers (red dots) and my-location dot (blue). Lifecycle calls are
// kept: onCreate restores the camera saved by onSaveInstanceState and schedules onMapLoaded (after
// the view is attached), onDestroy deactivates the LocationSource and drops the markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Marker icons, anchors and z-index are ignored here: each marker becomes a 6 dp dot centred on
 * its point, drawn in list order, and onResume and onPause only flip the flag that isResumed
 * reads.
 */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public AMap getMap() { return map; }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble("amap.lat"), savedInstanceState.getDouble("amap.lng")),
                    savedInstanceState.getFloat("amap.zoom"))));
        }
        post(new Runnable() {
            @Override public void run() { map.onLoaded(); }
        });
    }

    public void onResume() { resumed = true; }

    public void onPause() { resumed = false; }

    public boolean isResumed() { return resumed; }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDouble("amap.lat", c.target.latitude);
        outState.putDouble("amap.lng", c.target.longitude);
        outState.putFloat("amap.zoom", c.zoom);
    }

    public void onDestroy() { map.destroy(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xFFF2EFE9);
        float r = 6 * getResources().getDisplayMetrics().density;
        paint.setColor(0xFFE53935);
        for (Marker m : map.markers) {
            if (m.getPosition() == null) continue;
            Point p = map.getProjection().toScreenLocation(m.getPosition());
            canvas.drawCircle(p.x, p.y, r, paint);
        }
        if (map.myLocation != null) {
            Point p = map.getProjection().toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            paint.setColor(0xFF1E88E5);
            canvas.drawCircle(p.x, p.y, r, paint);
        }
    }
}
