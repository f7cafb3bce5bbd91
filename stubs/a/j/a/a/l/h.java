// Stand-in for MPAndroidChart (a renderer, not served): shrunk chart utilities.
package a.j.a.a.l;

import android.content.res.Resources;

/** Unit conversion. */
public final class h {
    private h() {
    }

    /** Density-independent pixels to pixels, using the system display density. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
