// Stand-in for MPAndroidChart (a renderer, not served): axis base, shared by the X and Y axes.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, label count, grid colour and label formatter. The chart fills the range from its data. */
public class AxisBase extends ComponentBase {
    /** True when the minimum is fixed by the app and must not follow the data. */
    protected boolean mCustomAxisMin;
    public float mAxisMaximum;
    public float mAxisMinimum;
    /** mAxisMaximum - mAxisMinimum. */
    public float mAxisRange;

    private int labelCount = 6;
    private boolean forceLabelCount;
    private ValueFormatter formatter;
    private int gridColor = 0xFF888888;

    /** Number of labels; when forced, exactly that many evenly spaced labels from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }

    /** Formatter that turns axis values into label texts. */
    public void setValueFormatter(ValueFormatter valueFormatter) {
        formatter = valueFormatter;
    }

    /** The formatter set, or a plain one. */
    public ValueFormatter getValueFormatter() {
        return formatter != null ? formatter : new ValueFormatter();
    }

    /** Fixes the minimum; the data no longer moves it. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    /** Colour of the grid lines drawn at this axis' labels. */
    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    /**
     * The axis values that get a label: {@code labelCount} evenly spaced values from the minimum to
     * the maximum (a forced count always yields exactly that many; otherwise no more than there are
     * whole steps in the range).
     */
    public float[] getLabelValues() {
        int count = labelCount;
        // Unforced labels are still evenly spaced from minimum to maximum, at most one per whole
        // unit: a range of 0 to 2.5 with 6 labels gives 0, 1.25 and 2.5. MPAndroidChart rounds the
        // step instead.
        if (!forceLabelCount && mAxisRange > 0 && count > (int) mAxisRange + 1) {
            count = (int) mAxisRange + 1;
        }
        if (count <= 0) {
            return new float[0];
        }
        if (count == 1) {
            return new float[]{mAxisMinimum};
        }
        float[] values = new float[count];
        for (int k = 0; k < count; k++) {
            values[k] = mAxisMinimum + (mAxisRange * k) / (count - 1);
        }
        return values;
    }
}
