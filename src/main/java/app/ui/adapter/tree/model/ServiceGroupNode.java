package app.ui.adapter.tree.model;

import java.util.List;

/** 服务树形结构非叶子节点 */
public class ServiceGroupNode extends a.c.a.a.a.i.a.b implements a.c.a.a.a.i.a.c {

    public List<a.c.a.a.a.i.a.b> children;
    public String title;

    public ServiceGroupNode(List<a.c.a.a.a.i.a.b> children, String title) {
        this.children = children;
        this.title = title;
    }

    @Override
    public a.c.a.a.a.i.a.b a() {
        // Returns a new EmptyTreeNode on each call, never a shared one.
        return new EmptyTreeNode();
    }

    @Override
    public List<a.c.a.a.a.i.a.b> b() {
        // Returns the constructor's list as is, so edits to it show up in the tree.
        return children;
    }

}
