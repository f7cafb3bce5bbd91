// Stand-in for BaseRecyclerViewAdapterHelper 3's "node with a footer" (not served).
package com.chad.library.adapter.base.entity.node;

public interface NodeFooterImp {

    /** The footer node shown after this node's children, or null. */
    BaseNode getFooterNode();
}
