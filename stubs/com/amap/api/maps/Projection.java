// Stand-in for the AMap map SDK (a renderer, not served): maps points to map-view pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

/**
 * Web-Mercator projection at the map's fixed zoom, with the camera target at the centre of the map
 * view (a target not yet set counts as 0,0).
 */
public final class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    /** The map-view pixel of a point. */
    public Point toScreenLocation(LatLng latLng) {
        MapView view = map.view;
        LatLng target = map.getCameraTarget() != null ? map.getCameraTarget() : new LatLng(0, 0);
        double world = 256 * Math.pow(2, AMap.ZOOM) * view.getResources().getDisplayMetrics().density;
        double x = (worldX(latLng) - worldX(target)) * world + view.getWidth() / 2.0;
        double y = (worldY(latLng) - worldY(target)) * world + view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    private static double worldX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double worldY(LatLng p) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
