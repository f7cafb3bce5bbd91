// Stand-in for MPAndroidChart (a renderer, not served): shrunk chart entry (x, y).
package a.j.a.a.e;

/** One point of a data set. */
public class h {
    private final float x;
    private final float y;

    public h(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
