// Stand-in for the AMap map SDK (a renderer, not served): a camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Where the camera moves to. */
public final class CameraUpdate {
    final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }
}
