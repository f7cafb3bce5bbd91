// Stand-in for BaseRecyclerViewAdapterHelper 3's node adapter (not served): a RecyclerView adapter over a flat
// node list; each row's type, layout, binding and click come from the provider registered for its type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;


public abstract class BaseNodeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /** The providers by view type. */
    protected final SparseArray<BaseItemProvider<BaseNode>> mItemProviders = new SparseArray<>();
    private List<BaseNode> data;

    public BaseNodeAdapter(List<BaseNode> data) {
        // The list is copied as given, so each row must already be in it; the library's node
        // adapter flattens the tree on its own, adding the children (and footers) of expanded
        // nodes after each node.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /** Registers a provider under its view type. */
    public void addItemProvider(BaseItemProvider<BaseNode> provider) {
        mItemProviders.put(provider.getItemViewType(), provider);
    }

    /** Whether rows of this type take a whole line in a grid. */
    public boolean isFixedViewType(int type) {
        // This is always false here. The library's adapter returns true for its own header,
        // footer, empty and load-more view types.
        return false;
    }

    /** The view type of the node at this position. */
    protected abstract int getItemType(List<BaseNode> data, int position);

    public List<BaseNode> getData() {
        return data;
    }

    /** Replaces the rows. */
    public void setData(List<BaseNode> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemProvider<BaseNode> provider = provider(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.getLayoutId(), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            provider.onClick(holder, v, data.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        provider(holder.getItemViewType()).convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFixedViewType(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private BaseItemProvider<BaseNode> provider(int viewType) {
        BaseItemProvider<BaseNode> provider = mItemProviders.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider registered for view type " + viewType);
        }
        return provider;
    }
}
