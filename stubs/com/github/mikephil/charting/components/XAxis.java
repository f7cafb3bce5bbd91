// Stand-in for MPAndroidChart (a renderer, not served): the X axis.
package com.github.mikephil.charting.components;

/** The X axis: where it sits and its label rotation. */
public class XAxis extends AxisBase {
    /** Where the X axis is drawn. */
    public enum XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM here; MPAndroidChart's X axis starts at TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;
    private float labelRotationAngle;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** Label rotation in degrees. */
    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
