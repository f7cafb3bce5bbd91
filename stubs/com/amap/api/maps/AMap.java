// Stand-in for the AMap map SDK (a renderer, not served): keeps markers, polylines and the camera, calls the info-window adapter; draws nothing real.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a {@link MapView}. It keeps what it is given (markers, polylines, the camera target) for
 * inspection. A tap on the map view hits the topmost visible marker under it (icon anchored at its
 * bottom centre, projected by {@link #getProjection()}) and shows the marker's info window. The info window is the adapter's view
 * (getInfoWindow, else getInfoContents, else a text view with the title), added to the map view.
 */
public class AMap {
    /** The fixed zoom level used by the projection. */
    static final float ZOOM = 10f;

    /** Provides the view of a marker's info window. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindowView;

    AMap(MapView view) {
        this.view = view;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        view.requestLayout();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** The markers added, in order. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** The polylines added, in order. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    /** Where the camera was last moved to; null before any move. */
    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    /** The marker whose info window is shown, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The info-window view shown on the map view, or null. */
    public View getInfoWindowView() {
        return infoWindowView;
    }

    /** Shows a marker's info window (called by {@link Marker#showInfoWindow()}); hides any other. */
    public void showInfoWindow(Marker marker) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (!marker.isVisible()) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                // The getInfoContents view is shown bare here, whereas the SDK places it inside
                // its default window frame.
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // Without an adapter view, this stub shows only the title in a plain white TextView; the
        // SDK's default window also shows the marker's snippet.
        if (window == null && marker.getTitle() != null) {
            TextView text = new TextView(view.getContext());
            text.setText(marker.getTitle());
            text.setBackgroundColor(0xFFFFFFFF);
            window = text;
        }
        if (window == null) {
            return;
        }
        if (window.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.getParent()).removeView(window);
        }
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addView(window, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Hides a marker's info window if it is the one shown (called when the marker is hidden). */
    public void hideInfoWindow(Marker marker) {
        if (infoWindowMarker != marker || infoWindowView == null) {
            return;
        }
        view.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
    }

    /** A tap at map-view pixel (x, y). */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        float radius = 16 * view.getResources().getDisplayMetrics().density;
        for (int k = markers.size() - 1; k >= 0; k--) {
            Marker marker = markers.get(k);
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            // Without an icon bitmap, the hit box here is a fixed 32 dp square above the point;
            // the SDK draws and hit-tests its default marker icon instead.
            float halfWidth = radius;
            float height = 2 * radius;
            if (marker.getIcon() != null && marker.getIcon().getBitmap() != null) {
                halfWidth = marker.getIcon().getBitmap().getWidth() / 2f;
                height = marker.getIcon().getBitmap().getHeight();
            }
            if (x >= p.x - halfWidth && x <= p.x + halfWidth && y >= p.y - height && y <= p.y) {
                marker.showInfoWindow();
                return;
            }
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
    }

    /** Places the info window above its marker's icon. */
    void layoutInfoWindow() {
        if (infoWindowView == null || infoWindowMarker.getPosition() == null) {
            return;
        }
        Point p = getProjection().toScreenLocation(infoWindowMarker.getPosition());
        int iconHeight = infoWindowMarker.getIcon() != null && infoWindowMarker.getIcon().getBitmap() != null
                ? infoWindowMarker.getIcon().getBitmap().getHeight() : 0;
        int w = infoWindowView.getMeasuredWidth();
        int h = infoWindowView.getMeasuredHeight();
        int left = p.x - w / 2;
        int top = p.y - iconHeight - h;
        infoWindowView.layout(left, top, left + w, top + h);
    }

    /** Camera target, kept across state saves. */
    void setCameraTarget(LatLng target) {
        cameraTarget = target;
    }
}
