// Stand-in for BaseRecyclerViewAdapterHelper 3's "node with a footer" (shrunk name, not served).
package a.c.a.a.a.i.a;

public interface c {

    /** The footer node shown after this node's children, or null. */
    b a();
}
