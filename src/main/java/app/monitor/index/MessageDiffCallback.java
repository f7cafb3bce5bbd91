package app.monitor.index;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.app.library.remote.data.model.bean.ReceivedDataResponseBean;

public class MessageDiffCallback extends DiffUtil.ItemCallback<ReceivedDataResponseBean> {
    @Override
    public boolean areItemsTheSame(@NonNull ReceivedDataResponseBean oldItem, @NonNull ReceivedDataResponseBean newItem) {
        // Items are the same message when ids match; the old item's id must not be null.
        return oldItem.getId().equals(newItem.getId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull ReceivedDataResponseBean oldItem, @NonNull ReceivedDataResponseBean newItem) {
        // Contents follow the bean's own equals, which covers every field.
        return oldItem.equals(newItem);
    }
}
