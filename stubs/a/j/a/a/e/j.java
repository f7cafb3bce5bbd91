// Stand-in for MPAndroidChart (a renderer, not served): shrunk line data set.
package a.j.a.a.e;

import java.util.ArrayList;
import java.util.List;

/** A labelled series of entries with its line colour, circle colour, axis and line mode. */
public class j {
    /** How the points are joined. */
    public enum a_2 { LINEAR, CUBIC_BEZIER }

    /** Whether a circle is drawn at each point. */
    public boolean m = true;
    /** The Y axis this set is plotted against. */
    public a.j.a.a.d.j.a_2 f = a.j.a.a.d.j.a_2.LEFT;
    /** Line mode. */
    public a_2 F = a_2.LINEAR;

    private final List<h> entries;
    private final String label;
    private int color = 0xFF8CEAFF;
    private int circleColor = 0xFF8CEAFF;

    public j(List<h> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    /** Line colour. */
    public void f(int color) {
        this.color = color;
    }

    /** Circle colour. */
    public void g(int color) {
        this.circleColor = color;
    }

    public List<h> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getCircleColor() {
        return circleColor;
    }
}
