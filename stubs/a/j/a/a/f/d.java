// Stand-in for MPAndroidChart (a renderer, not served): shrunk value formatter base.
package a.j.a.a.f;

/** Turns a value into label text. Override either method; the axis-label one defaults to the plain one. */
public class d {
    /** Text for a value. */
    public String a(float value) {
        return String.valueOf(value);
    }

    /** Text for an axis label. */
    public String a(float value, a.j.a.a.d.a_2 axis) {
        return a(value);
    }
}
