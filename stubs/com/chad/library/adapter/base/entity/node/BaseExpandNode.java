// Stand-in for BaseRecyclerViewAdapterHelper 3's expandable tree node (not served): a node that is open or closed.
package com.chad.library.adapter.base.entity.node;

public abstract class BaseExpandNode extends BaseNode {

    private boolean expanded = true;

    /** Whether the node's children are shown. */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
