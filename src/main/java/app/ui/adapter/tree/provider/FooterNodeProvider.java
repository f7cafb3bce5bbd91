package app.ui.adapter.tree.provider;

import app.features.index.callbacks.R;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FooterNodeProvider extends a.c.a.a.a.a.b {

    @Override
    public int a() {
        // 2 here, 1 in SecondNodeProvider and 0 in RootNodeProvider; keep these values distinct.
        return 2;
    }

    @Override
    public int b() {
        return R.layout.item_service_footer_node;
    }

    @Override
    public void a(BaseViewHolder helper, Object value) {
        // 底部节点无需绑定数据
    }

}
