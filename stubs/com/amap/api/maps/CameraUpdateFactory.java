// Stand-in for the AMap map SDK (a renderer, not served): makes camera moves.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Makes {@link CameraUpdate}s. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres the camera on a point. */
    public static CameraUpdate changeLatLng(LatLng latLng) {
        return new CameraUpdate(latLng);
    }
}
