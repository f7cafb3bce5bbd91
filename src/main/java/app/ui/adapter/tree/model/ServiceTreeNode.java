package app.ui.adapter.tree.model;

import java.util.List;

/** 服务树形结构叶子节点 */
public class ServiceTreeNode extends a.c.a.a.a.i.a.b {

    public String icon;
    public String title;
    public String target;

    /**
     * Fields are stored as given; target decides what a tap does in SecondNodeProvider.
     */
    public ServiceTreeNode(String icon, String title, String target) {
        this.icon = icon;
        this.title = title;
        this.target = target;
    }

    @Override
    public List<a.c.a.a.a.i.a.b> b() {
        // Always null here, as in EmptyTreeNode.
        return null;
    }

}
