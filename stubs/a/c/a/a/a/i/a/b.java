// Stand-in for BaseRecyclerViewAdapterHelper 3's tree node base (shrunk name, not served): a node that may have children.
package a.c.a.a.a.i.a;

import java.util.List;

public abstract class b {

    /** The node's children, or null for none. */
    public abstract List<b> b();
}
