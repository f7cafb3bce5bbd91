// Stand-in for MPAndroidChart (a renderer, not served): value formatter base.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns a value into label text. Override either method; the axis-label one defaults to the plain one. */
public class ValueFormatter {
    /** Text for a value. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Text for an axis label. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
