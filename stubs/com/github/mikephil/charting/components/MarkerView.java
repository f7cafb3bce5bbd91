// Stand-in for MPAndroidChart (a renderer, not served): marker view base, drawn by the chart over the highlighted point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view shown above the highlighted point. Subclasses fill their views in
 * {@link #refreshContent}; the chart then measures, lays out and draws this view.
 */
public class MarkerView extends RelativeLayout {
    /**
     * Stored but never read here; MPAndroidChart's marker reads its chart to stay inside the
     * chart's bounds.
     */
    private LineChart chartView;

    /** Inflates {@code layoutResource} into this view. */
    public MarkerView(Context context, int layoutResource) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** The chart this marker belongs to. */
    public void setChartView(LineChart chart) {
        chartView = chart;
    }

    /** Called by the chart before drawing, with the highlighted entry; fill the views here. */
    public void refreshContent(Entry entry, Highlight highlight) {
    }
}
