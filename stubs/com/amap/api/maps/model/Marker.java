// Stand-in for the AMap map SDK (a renderer, not served): a marker on the map (kept, not drawn).
package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

/** A marker: position, title, icon, visibility, an attached object and its info window. */
public final class Marker {
    private final AMap map;
    /**
     * Fixed at creation here; the SDK's Marker also has setPosition, setTitle and setIcon.
     */
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private boolean visible;
    private Object object;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        visible = options.isVisible();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Hiding a marker also hides its info window. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            map.hideInfoWindow(this);
        }
    }

    /**
     * Nothing reads the object back in this stub, which lacks the SDK's getObject.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    /** Asks the map's info-window adapter for this marker's view and shows it on the map view. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return map.getInfoWindowMarker() == this;
    }

    /** The info-window view shown for this marker, or null when it is not shown. */
    public View getInfoWindowView() {
        return isInfoWindowShown() ? map.getInfoWindowView() : null;
    }
}
