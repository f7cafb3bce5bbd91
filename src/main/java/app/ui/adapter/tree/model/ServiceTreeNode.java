/*
 * Leaf of the service tree holding icon source, display title and target strings; getChildNode
 * returns null, so it never has children.
 */
package app.ui.adapter.tree.model;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/** 服务树形结构叶子节点 */
public class ServiceTreeNode extends BaseNode {

    public String icon;
    public String title;
    public String target;

    public ServiceTreeNode(String icon, String title, String target) {
        this.icon = icon;
        this.title = title;
        this.target = target;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

}
