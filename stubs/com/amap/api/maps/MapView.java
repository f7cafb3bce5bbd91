// Stand-in for the AMap map SDK (a renderer, not served): the map view; holds an AMap, draws nothing real.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

/**
 * The view that holds an {@link AMap}. It draws no tiles; it hosts the info window and passes taps
 * to the map. The camera target is saved and restored through the lifecycle bundle.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.camera.lat";
    private static final String KEY_LNG = "com.amap.api.maps.camera.lng";

    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera target saved by {@link #onSaveInstanceState(Bundle)}. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_LAT)) {
            map.setCameraTarget(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)));
        }
    }

    /** Nothing renders, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing renders, so there is nothing to pause. */
    public void onPause() {
    }

    /** Nothing renders, so there is nothing to free. */
    public void onDestroy() {
    }

    /** Saves the camera target. */
    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraTarget();
        if (outState != null && target != null) {
            outState.putDouble(KEY_LAT, target.latitude);
            outState.putDouble(KEY_LNG, target.longitude);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutInfoWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP counts as a tap here, even at the end of a drag; the SDK's map view pans
        // and zooms on gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
