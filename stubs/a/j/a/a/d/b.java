// Stand-in for MPAndroidChart (a renderer, not served): shrunk chart component base (legend, axes).
package a.j.a.a.d;

/** A part of the chart that can be switched on or off. */
public class b {
    /** Whether the component is drawn. */
    public boolean a_5 = true;
}
