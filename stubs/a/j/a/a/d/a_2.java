// Stand-in for MPAndroidChart (a renderer, not served): shrunk axis base, shared by the X and Y axes.
package a.j.a.a.d;

/** An axis: its range, label count and label formatter. The chart fills the range from its data. */
public class a_2 extends b {
    /** True when the minimum {@link #H} is fixed by the app and must not follow the data. */
    public boolean E;
    /** Axis maximum. */
    public float G;
    /** Axis minimum. */
    public float H;
    /** Axis range (G - H). */
    public float I;

    private int labelCount = 6;
    private boolean forceLabelCount;
    private a.j.a.a.f.d formatter;

    /** Number of labels; when forced, exactly that many evenly spaced labels from minimum to maximum. */
    public void a(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }

    /** Formatter that turns axis values into label texts. */
    public void a(a.j.a.a.f.d valueFormatter) {
        formatter = valueFormatter;
    }

    /** The label text for an axis value, through the formatter. */
    public String getFormattedLabel(float value) {
        a.j.a.a.f.d f = formatter != null ? formatter : new a.j.a.a.f.d();
        return f.a(value, this);
    }

    /**
     * The axis values that get a label: {@code labelCount} evenly spaced values from the minimum to
     * the maximum (a forced count always yields exactly that many; otherwise no more than there are
     * whole steps in the range).
     */
    public float[] getLabelValues() {
        int count = labelCount;
        if (!forceLabelCount && I > 0 && count > (int) I + 1) {
            count = (int) I + 1;
        }
        if (count <= 0) {
            return new float[0];
        }
        if (count == 1) {
            return new float[]{H};
        }
        float[] values = new float[count];
        for (int k = 0; k < count; k++) {
            values[k] = H + (I * k) / (count - 1);
        }
        return values;
    }
}
