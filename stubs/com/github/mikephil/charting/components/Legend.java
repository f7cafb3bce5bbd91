// Stand-in for MPAndroidChart (a renderer, not served): the legend.
package com.github.mikephil.charting.components;

/** The legend: one coloured square and the label of each data set, in a row below the plot. */
public class Legend extends ComponentBase {
    /** Vertical placement. */
    public enum LegendVerticalAlignment { BOTTOM }

    /** Orientation of the entries. */
    public enum LegendOrientation { HORIZONTAL }

    /**
     * Stored but never read: the chart always lays the legend out as one row at the bottom.
     */
    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private boolean drawInside;
    private float xEntrySpace = 6f;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    /** Whether the legend is drawn inside the plot area (false: space is kept for it below). */
    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public boolean isDrawInsideEnabled() {
        return drawInside;
    }

    /** Space between two entries, in dp. */
    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }
}
