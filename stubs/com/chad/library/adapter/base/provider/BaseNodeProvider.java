// Stand-in for BaseRecyclerViewAdapterHelper 3's tree-node provider (not served): an item provider for tree nodes.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;

public abstract class BaseNodeProvider extends BaseItemProvider<BaseNode> {
}
