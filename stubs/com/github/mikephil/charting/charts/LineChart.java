// Stand-in for MPAndroidChart (a renderer, not served): keeps data, axes, formatters, legend and marker; draws plain lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A line chart view. Setting data fills the axis ranges from the entries (keeping a fixed minimum);
 * onDraw draws the border, each data set as a polyline scaled into the view, the axis labels through
 * the axes' formatters, the legend row and the marker over the highlighted point. Touching the plot
 * highlights the nearest point.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawBorders;
    private int borderColor = Color.BLACK;
    private String description;
    private boolean scaleEnabled = true;
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private float plotLeft;
    private float plotTop;
    private float plotRight;
    private float plotBottom;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    /** Text drawn in the plot's bottom-right corner; null for none. */
    public void setDescription(String text) {
        description = text;
        invalidate();
    }

    /** Kept as given; this chart never scales. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMarker(MarkerView markerView) {
        marker = markerView;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** Sets the data, clears the highlight and recomputes the axis ranges. */
    public void setData(LineData lineData) {
        data = lineData;
        highlight = null;
        highlightedEntry = null;
        float[] x = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] left = {Float.MAX_VALUE, -Float.MAX_VALUE};
        float[] right = {Float.MAX_VALUE, -Float.MAX_VALUE};
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                float[] y = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? right : left;
                for (Entry entry : set.getEntries()) {
                    widen(x, entry.getX());
                    widen(y, entry.getY());
                }
            }
        }
        applyRange(xAxis, x);
        applyRange(axisLeft, left);
        applyRange(axisRight, right);
        invalidate();
    }

    /**
     * Highlights the entry of data set {@code dataSetIndex} whose x is nearest {@code x} (the marker is
     * drawn over it); an index out of range clears the highlight.
     */
    public void highlightValue(float x, int dataSetIndex) {
        highlight = null;
        highlightedEntry = null;
        if (data != null && dataSetIndex >= 0 && dataSetIndex < data.getDataSets().size()) {
            Entry nearest = null;
            for (Entry entry : data.getDataSets().get(dataSetIndex).getEntries()) {
                if (nearest == null || Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x)) {
                    nearest = entry;
                }
            }
            if (nearest != null) {
                highlightedEntry = nearest;
                highlight = new Highlight(dataSetIndex);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || plotRight <= plotLeft) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Every down or move highlights the point nearest the finger, with no distance limit and
        // no toggling off. MPAndroidChart's touch listener ignores points beyond its maximum
        // highlight distance, and it also pans and zooms.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float best = Float.MAX_VALUE;
            int bestSet = -1;
            float bestX = 0;
            List<LineDataSet> sets = data.getDataSets();
            for (int s = 0; s < sets.size(); s++) {
                YAxis axis = axisOf(sets.get(s));
                for (Entry entry : sets.get(s).getEntries()) {
                    float d = (float) Math.hypot(toPxX(entry.getX()) - event.getX(), toPxY(axis, entry.getY()) - event.getY());
                    if (d < best) {
                        best = d;
                        bestSet = s;
                        bestX = entry.getX();
                    }
                }
            }
            highlightValue(bestX, bestSet);
        } else if (action == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;

        float left = getPaddingLeft() + 4 * dp;
        float right = getWidth() - getPaddingRight() - 4 * dp;
        float top = getPaddingTop() + Math.max(4 * dp, textHeight / 2);
        float bottom = getHeight() - getPaddingBottom() - 4 * dp;
        float legendBaseline = bottom;
        boolean drawLegend = data != null && legend.isEnabled();
        if (drawLegend && !legend.isDrawInsideEnabled()) {
            legendBaseline -= legend.getYOffset();
            bottom -= legend.getTextSize() * 1.6f + legend.getYOffset();
        }
        float[] leftValues = axisLeft.isEnabled() && data != null ? axisLeft.getLabelValues() : new float[0];
        float[] rightValues = axisRight.isEnabled() && data != null ? axisRight.getLabelValues() : new float[0];
        float[] xValues = xAxis.isEnabled() && data != null ? xAxis.getLabelValues() : new float[0];
        String[] leftLabels = labels(axisLeft, leftValues);
        String[] rightLabels = labels(axisRight, rightValues);
        String[] xLabels = labels(xAxis, xValues);
        left += widest(leftLabels) + (leftLabels.length > 0 ? 4 * dp : 0);
        right -= widest(rightLabels) + (rightLabels.length > 0 ? 4 * dp : 0);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        float xLabelHeight = 0;
        for (String label : xLabels) {
            float w = paint.measureText(label);
            xLabelHeight = Math.max(xLabelHeight, (float) (Math.abs(w * Math.sin(angle)) + Math.abs(textHeight * Math.cos(angle))));
        }
        if (xLabels.length > 0) {
            bottom -= xLabelHeight + 4 * dp;
        }
        plotLeft = left;
        plotTop = top;
        plotRight = Math.max(left + 1, right);
        plotBottom = Math.max(top + 1, bottom);

        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp);
            paint.setColor(borderColor);
            canvas.drawRect(plotLeft, plotTop, plotRight, plotBottom, paint);
        }
        if (data == null) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int k = 0; k < leftLabels.length; k++) {
            canvas.drawText(leftLabels[k], plotLeft - 4 * dp, toPxY(axisLeft, leftValues[k]) + textHeight / 3, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        for (int k = 0; k < rightLabels.length; k++) {
            canvas.drawText(rightLabels[k], plotRight + 4 * dp, toPxY(axisRight, rightValues[k]) + textHeight / 3, paint);
        }
        for (int k = 0; k < xLabels.length; k++) {
            float px = toPxX(xValues[k]);
            // Only vertical grid lines at the x labels are drawn; MPAndroidChart by default also
            // draws horizontal ones at the Y labels.
            paint.setColor(xAxis.getGridColor());
            canvas.drawLine(px, plotTop, px, plotBottom, paint);
            paint.setColor(Color.DKGRAY);
            // X labels always go below the plot; MPAndroidChart puts them above unless the axis
            // position is set to bottom.
            float py = plotBottom + 4 * dp - fm.ascent;
            if (xAxis.getLabelRotationAngle() == 0) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(xLabels[k], px, py, paint);
            } else {
                paint.setTextAlign(xAxis.getLabelRotationAngle() < 0 ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.save();
                canvas.rotate(xAxis.getLabelRotationAngle(), px, plotBottom + 4 * dp);
                canvas.drawText(xLabels[k], px, plotBottom + 4 * dp + textHeight / 3, paint);
                canvas.restore();
            }
        }

        Path path = new Path();
        for (LineDataSet set : data.getDataSets()) {
            YAxis axis = axisOf(set);
            path.reset();
            float prevX = 0;
            float prevY = 0;
            boolean first = true;
            for (Entry entry : set.getEntries()) {
                float sx = toPxX(entry.getX());
                float sy = toPxY(axis, entry.getY());
                if (first) {
                    path.moveTo(sx, sy);
                    first = false;
                } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Both control points sit at the horizontal midpoint, so the curve leaves and
                    // enters each point flat. MPAndroidChart derives them from neighbouring points
                    // and the set's cubic intensity.
                    float cx = (prevX + sx) / 2;
                    path.cubicTo(cx, prevY, cx, sy, sx, sy);
                } else {
                    path.lineTo(sx, sy);
                }
                prevX = sx;
                prevY = sy;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * dp);
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Entry entry : set.getEntries()) {
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(toPxX(entry.getX()), toPxY(axis, entry.getY()), 3 * dp, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.DKGRAY);
                    // Values are drawn with String.valueOf, so 3 shows as 3.0; MPAndroidChart
                    // formats them through the data set's value formatter.
                    canvas.drawText(String.valueOf(entry.getY()), toPxX(entry.getX()), toPxY(axis, entry.getY()) - 5 * dp, paint);
                }
            }
        }

        paint.setStyle(Paint.Style.FILL);
        if (description != null && !description.isEmpty()) {
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, plotRight - 4 * dp, plotBottom - 4 * dp, paint);
        }
        if (drawLegend) {
            paint.setTextSize(legend.getTextSize());
            paint.setTextAlign(Paint.Align.LEFT);
            float lx = plotLeft;
            float baseline = legendBaseline - paint.getFontMetrics().descent;
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(lx, baseline - legend.getTextSize() * 0.8f, lx + legend.getTextSize() * 0.8f, baseline, paint);
                lx += legend.getTextSize() * 0.8f + legend.getXEntrySpace() * dp;
                paint.setColor(Color.DKGRAY);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, lx, baseline, paint);
                lx += paint.measureText(label) + 2 * legend.getXEntrySpace() * dp;
            }
        }

        if (marker != null && highlight != null && highlightedEntry != null) {
            marker.refreshContent(highlightedEntry, highlight);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            marker.measure(spec, spec);
            int mw = marker.getMeasuredWidth();
            int mh = marker.getMeasuredHeight();
            marker.layout(0, 0, mw, mh);
            YAxis axis = axisOf(data.getDataSets().get(highlight.getDataSetIndex()));
            float px = toPxX(highlightedEntry.getX());
            float py = toPxY(axis, highlightedEntry.getY());
            // The marker is centred above the point, clamped to the view's width, and moved below
            // when it would leave the top. MPAndroidChart's MarkerView draws at the point plus
            // getOffset(), which is zero unless overridden.
            float mx = Math.max(0, Math.min(px - mw / 2f, getWidth() - mw));
            float my = py - mh - 4 * dp;
            if (my < 0) {
                my = py + 4 * dp;
            }
            canvas.save();
            canvas.translate(mx, my);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    private YAxis axisOf(LineDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    private float toPxX(float value) {
        float range = xAxis.mAxisRange == 0 ? 1 : xAxis.mAxisRange;
        return plotLeft + (value - xAxis.mAxisMinimum) / range * (plotRight - plotLeft);
    }

    private float toPxY(YAxis axis, float value) {
        float range = axis.mAxisRange == 0 ? 1 : axis.mAxisRange;
        return plotBottom - (value - axis.mAxisMinimum) / range * (plotBottom - plotTop);
    }

    private String[] labels(AxisBase axis, float[] values) {
        String[] out = new String[values.length];
        for (int k = 0; k < values.length; k++) {
            String label = axis.getValueFormatter().getAxisLabel(values[k], axis);
            out[k] = label == null ? "" : label;
        }
        return out;
    }

    private float widest(String[] labels) {
        float w = 0;
        for (String label : labels) {
            w = Math.max(w, paint.measureText(label));
        }
        return w;
    }

    private static void widen(float[] range, float value) {
        range[0] = Math.min(range[0], value);
        range[1] = Math.max(range[1], value);
    }

    private static void applyRange(AxisBase axis, float[] range) {
        // Axes get the exact data bounds, and with no entries both bounds are 0, so toPxX and
        // toPxY divide by 1. MPAndroidChart pads Y axes by 10% at the top and bottom, and widens a
        // zero range by 1 on each side.
        float min = range[0] > range[1] ? 0 : range[0];
        float max = range[0] > range[1] ? 0 : range[1];
        if (!axis.isAxisMinCustom()) {
            axis.mAxisMinimum = min;
        }
        axis.mAxisMaximum = Math.max(max, axis.mAxisMinimum);
        axis.mAxisRange = Math.abs(axis.mAxisMaximum - axis.mAxisMinimum);
    }
}
