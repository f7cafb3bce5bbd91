// Stand-in for MPAndroidChart (a renderer, not served): chart component base (legend, axes).
package com.github.mikephil.charting.components;

import android.content.res.Resources;

/** A part of the chart that can be switched on or off, with its text size and vertical offset. */
public class ComponentBase {
    protected boolean mEnabled = true;
    protected float mYOffset = dpToPx(5f);
    protected float mTextSize = dpToPx(10f);

    /** Whether the component is drawn. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /** Space kept below (legend) or beside the component, in dp. */
    public void setYOffset(float yOffset) {
        mYOffset = dpToPx(yOffset);
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    /** Density-independent pixels to pixels, using the system display density. */
    static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
