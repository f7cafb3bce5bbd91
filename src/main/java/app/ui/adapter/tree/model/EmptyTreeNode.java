package app.ui.adapter.tree.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/** 树形结构空节点 */
public class EmptyTreeNode extends BaseNode {
    /**
     * Returned by ServiceGroupNode.getFooterNode for every group, and it carries no data.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
