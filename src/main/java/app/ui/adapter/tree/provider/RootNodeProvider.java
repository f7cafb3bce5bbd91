/*
 * Draws group headers of the service tree under view type 0, filling the layout's title view with
 * the ServiceGroupNode title.
 */
package app.ui.adapter.tree.provider;

import app.features.index.callbacks.R;
import app.ui.adapter.tree.model.ServiceGroupNode;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RootNodeProvider extends BaseNodeProvider {


    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_service_root_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode value) {
        // Throws ClassCastException if a node of any other class is sent to view type 0.
        ServiceGroupNode data = (ServiceGroupNode) value;
        AppCompatTextView title = helper.getView(R.id.tv_title);
        title.setText(data.title);
    }

}
