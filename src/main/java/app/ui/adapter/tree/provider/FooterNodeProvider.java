/*
 * Draws footer nodes with the service footer layout under view type 2, which is apart from the 0
 * and 1 used by RootNodeProvider and SecondNodeProvider. convert binds nothing, so the layout
 * shows as inflated.
 */
package app.ui.adapter.tree.provider;

import app.features.index.callbacks.R;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FooterNodeProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_service_footer_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode value) {
        // 底部节点无需绑定数据
    }

}
