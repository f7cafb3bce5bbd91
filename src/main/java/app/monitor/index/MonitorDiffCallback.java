/*
 * Tells a DiffUtil list how to match MonitorIndexVo rows: they are the same row when target ids
 * compare equal with ==, and unchanged when the objects are equals.
 */
package app.monitor.index;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.app.library.remote.data.model.bean.MonitorIndexVo;

public class MonitorDiffCallback extends DiffUtil.ItemCallback<MonitorIndexVo> {
    @Override
    public boolean areItemsTheSame(@NonNull MonitorIndexVo oldItem, @NonNull MonitorIndexVo newItem) {
        return oldItem.getTargetId() == newItem.getTargetId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull MonitorIndexVo oldItem, @NonNull MonitorIndexVo newItem) {
        return oldItem.equals(newItem);
    }
}
