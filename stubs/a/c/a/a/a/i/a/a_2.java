// Stand-in for BaseRecyclerViewAdapterHelper 3's expandable tree node (shrunk name, not served): a node that is open or closed.
package a.c.a.a.a.i.a;

public abstract class a_2 extends b {

    private boolean expanded = true;

    /** Whether the node's children are shown. */
    public boolean c() {
        return expanded;
    }

    public void a(boolean expanded) {
        this.expanded = expanded;
    }
}
