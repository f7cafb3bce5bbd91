package app.ui.adapter.tree.model;

import java.util.List;

/** 树形结构空节点 */
public class EmptyTreeNode extends a.c.a.a.a.i.a.b {
    /**
     * Returned by ServiceGroupNode.a for every group, and it carries no data.
     */
    @Override
    public List<a.c.a.a.a.i.a.b> b() {
        return null;
    }
}
