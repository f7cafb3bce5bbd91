// Stand-in for MPAndroidChart (a renderer, not served): shrunk X axis.
package a.j.a.a.d;

/** The X axis: where it sits, its label rotation and one kept int setting. */
public class i extends a.j.a.a.d.a_2 {
    /** Where the X axis is drawn. */
    public enum a_2 { BOTTOM }

    /** Axis position. */
    public a_2 P = a_2.BOTTOM;
    /** Label rotation in degrees. */
    public float N;
    /** An int setting the app sets to -1; kept as given (the stand-in draws nothing with it). */
    public int h_2;
}
