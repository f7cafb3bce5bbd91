// Stand-in for BaseRecyclerViewAdapterHelper 3's tree node base (not served): a node that may have children.
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {

    /** The node's children, or null for none. */
    public abstract List<BaseNode> getChildNode();
}
