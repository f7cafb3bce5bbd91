// Stand-in for MPAndroidChart (a renderer, not served): a Y axis with its axis-dependency enum.
package com.github.mikephil.charting.components;

/** A Y axis (the chart has a left and a right one). */
public class YAxis extends AxisBase {
    /** Which Y axis a data set is plotted against. */
    public enum AxisDependency { LEFT, RIGHT }
}
