/*
 * Shows quick navigation shortcuts as icon-and-name rows over a list supplied by the caller. Each
 * bind loads the icon with Glide and sets the name. It also attaches a
 * QuickNavigationClickListener holding the adapter and the row position, which forwards clicks to
 * the public listener field.
 */
package app.monitor.index;

import app.features.index.callbacks.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.library.remote.data.model.bean.QueryMyShortcutNavigationResponseBean;
import com.bumptech.glide.Glide;

import java.util.List;

// 快捷导航按钮适配器
public class QuickNavigationAdapter extends RecyclerView.Adapter<QuickNavigationAdapter.QuickNavigationViewHolder> {

    /**
     * May stay null; QuickNavigationClickListener then ignores clicks.
     */
    public OnItemClickListener listener;
    public Context context;
    /**
     * Read both when binding and at click time, so this list must still hold the bound position
     * when a row is tapped.
     */
    public List<QueryMyShortcutNavigationResponseBean> items;

    public QuickNavigationAdapter(Context context, List<QueryMyShortcutNavigationResponseBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull QuickNavigationViewHolder holder, int position) {
        QueryMyShortcutNavigationResponseBean item = items.get(position);
        // 加载导航图标
        Glide.with(context).load(item.getTargetIcon()).into(holder.icon);
        holder.name.setText(item.getTargetText());
        // A new listener replaces the old one on every bind, so a recycled view reports its latest
        // position.
        holder.itemView.setOnClickListener(new QuickNavigationClickListener(this, position));
    }

    @NonNull
    @Override
    public QuickNavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_navigation, parent, false);
        return new QuickNavigationViewHolder(view);
    }

    public static class QuickNavigationViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public AppCompatTextView name;

        public QuickNavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_quick_icon);
            name = itemView.findViewById(R.id.tv_quick_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(QueryMyShortcutNavigationResponseBean item);
    }

}
