/*
 * Non-leaf node of the service tree holding a title and the child list passed in. As a
 * NodeFooterImp it also returns a footer node, built fresh as an EmptyTreeNode on every call.
 */
package app.ui.adapter.tree.model;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

/** 服务树形结构非叶子节点 */
public class ServiceGroupNode extends BaseNode implements NodeFooterImp {

    public List<BaseNode> children;
    public String title;

    public ServiceGroupNode(List<BaseNode> children, String title) {
        this.children = children;
        this.title = title;
    }

    @Override
    public BaseNode getFooterNode() {
        return new EmptyTreeNode();
    }

    @Override
    public List<BaseNode> getChildNode() {
        return children;
    }

}
