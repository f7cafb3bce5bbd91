// Stand-in for the AMap map SDK (a renderer, not served): a marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Wraps the bitmap of a marker icon. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
