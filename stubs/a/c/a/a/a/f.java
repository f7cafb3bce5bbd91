// Stand-in for BaseRecyclerViewAdapterHelper 3's node adapter (shrunk name, not served): a RecyclerView adapter over a flat
// node list; each row's type, layout, binding and click come from the provider registered for its type.
package a.c.a.a.a;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import a.c.a.a.a.a.a_2;
import a.c.a.a.a.i.a.b;

public abstract class f extends RecyclerView.Adapter<BaseViewHolder> {

    private final SparseArray<a_2<?>> providers = new SparseArray<>();
    private List<b> data;

    public f(List<b> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    /** The providers by view type (live). */
    public SparseArray<a_2<?>> a() {
        return providers;
    }

    /** Registers a provider under its view type. */
    public void a(a_2<?> provider) {
        providers.put(provider.a(), provider);
    }

    /** Whether rows of this type take a whole line in a grid. */
    public boolean a(int type) {
        return false;
    }

    /** The view type of the node at this position. */
    protected abstract int a(List<b> data, int position);

    public List<b> getData() {
        return data;
    }

    /** Replaces the rows. */
    public void setData(List<b> data) {
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return a(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        a_2<Object> provider = provider(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.b(), parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            provider.a(holder, v, data.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        provider(holder.getItemViewType()).a(holder, data.get(position));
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
                    return a(getItemViewType(position)) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private a_2<Object> provider(int viewType) {
        a_2<?> provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider registered for view type " + viewType);
        }
        return (a_2<Object>) provider;
    }
}
