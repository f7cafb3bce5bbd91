// Stand-in for BaseRecyclerViewAdapterHelper 3's tree-node provider (shrunk name, not served): an item provider for tree nodes.
package a.c.a.a.a.a;

public abstract class b<T> extends a_2<T> {
}
