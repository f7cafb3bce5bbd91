// Stand-in for MPAndroidChart (a renderer, not served): the highlighted point handed to a marker.
package com.github.mikephil.charting.highlight;

/** Which point is highlighted: the index of its data set. */
public class Highlight {
    private final int dataSetIndex;

    public Highlight(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
