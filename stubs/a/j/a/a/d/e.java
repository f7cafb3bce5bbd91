// Stand-in for MPAndroidChart (a renderer, not served): shrunk legend.
package a.j.a.a.d;

/** The legend: one coloured square and the label of each data set, in a row below the plot. */
public class e extends b {
    /** Vertical placement. */
    public enum e_2 { BOTTOM }

    /** Orientation of the entries. */
    public enum d { HORIZONTAL }

    /** Vertical placement. */
    public e_2 j = e_2.BOTTOM;
    /** Orientation. */
    public d k = d.HORIZONTAL;
    /** Whether the legend is drawn inside the plot area (false: space is kept for it below). */
    public boolean l;
    /** Space between an entry's square and its text, in dp. */
    public float r = 4f;
    /** Text size in pixels. */
    public float c_3 = a.j.a.a.l.h.a(10f);
}
