package app.monitor.index;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.app.library.remote.data.model.bean.ReceivedDataResponseBean;

public class MessageDiffCallback extends DiffUtil.ItemCallback<ReceivedDataResponseBean> {
    @Override
    public boolean areItemsTheSame(@NonNull ReceivedDataResponseBean oldItem, @NonNull ReceivedDataResponseBean newItem) {
        // Item identity follows the bean's own equals.
        return oldItem.equals(newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReceivedDataResponseBean oldItem, @NonNull ReceivedDataResponseBean newItem) {
        // Contents count as unchanged when ids match; the old item's id must not be null.
        return oldItem.getId().equals(newItem.getId());
    }
}
