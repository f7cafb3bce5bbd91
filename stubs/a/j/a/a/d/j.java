// Stand-in for MPAndroidChart (a renderer, not served): shrunk Y axis with its axis-dependency enum.
package a.j.a.a.d;

/** A Y axis (the chart has a left and a right one). */
public class j extends a.j.a.a.d.a_2 {
    /** Which Y axis a data set is plotted against. */
    public enum a_2 { LEFT, RIGHT }
}
