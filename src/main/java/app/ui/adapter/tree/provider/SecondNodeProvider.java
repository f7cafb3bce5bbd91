/*
 * Draws and handles the leaf entries of the service tree under view type 1. convert loads a
 * ServiceTreeNode icon with Glide and sets its title. onClick shows a toast when the target
 * contains the not-open message text, and otherwise starts a web view screen for the target. Both
 * go through the activity given at construction.
 */
package app.ui.adapter.tree.provider;

import app.features.index.callbacks.R;
import app.ui.adapter.tree.model.ServiceTreeNode;
import app.navigation.NavigationIntents;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Preconditions;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.util.ToastUtil;

/** 服务列表二级节点提供者 */
public class SecondNodeProvider extends BaseNodeProvider {

    /**
     * Used for Glide loads, string lookup and starting screens, so it must be non-null whenever
     * rows are bound or tapped.
     */
    public FragmentActivity activity;

    public SecondNodeProvider(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_service_second_node;
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        if (null == data)
            return;
        ServiceTreeNode entity = (ServiceTreeNode) data;
        AppCompatImageView icon = helper.getView(R.id.iv_quick_icon);
        // 加载图标前确认 activity 不为空
        Preconditions.checkNotNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.with(activity).load(entity.icon).into(icon);
        AppCompatTextView name = helper.getView(R.id.tv_quick_name);
        name.setText(entity.title);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        if (null == data)
            return;
        ServiceTreeNode entity = (ServiceTreeNode) data;
        // A target holding the not-open string text marks a service that is not available. target
        // must be non-null, or contains throws.
        if (entity.target.contains(activity.getString(R.string.main_service_no_open))) {
            String openingMsg = activity.getString(R.string.main_service_no_open);
            if (openingMsg == null)
                openingMsg = "null";
            ToastUtil.show(openingMsg);
        } else {
            activity.startActivity(NavigationIntents.createWebViewIntent(activity, entity.target));
        }
    }

}
