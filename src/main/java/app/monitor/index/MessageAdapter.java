/*
 * Shows message center entries in a RecyclerView. Lists passed to setMessages go into an
 * AsyncListDiffer that uses MessageDiffCallback. The item count and each bound row are read from
 * the differ's current list. onCreateViewHolder inflates a MessageViewHolder, and onBindViewHolder
 * fills it with the title, an unread dot, a shortened creation time and the content.
 */
package app.monitor.index;

import org.apache.commons.lang3.exception.ExceptionUtils;
import app.features.index.callbacks.DrawableIds;
import app.features.index.callbacks.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.app.library.remote.data.model.bean.ReceivedDataResponseBean;
import com.hgsoft.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** @describe 消息中心消息列表适配器 */
public class MessageAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Owns the displayed list; items are matched by MessageDiffCallback and are only read back
     * through getCurrentList.
     */
    public AsyncListDiffer<ReceivedDataResponseBean> differ;

    public MessageAdapter(Context context) {
        this.context = context;
        differ = new AsyncListDiffer<>(this, new MessageDiffCallback());
    }

    /** @describe 设置消息列表数据 */
    public void setMessages(@NonNull List<ReceivedDataResponseBean> items) {
        differ.submitList(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, which can lag behind a just-submitted list while the
        // differ is still comparing it.
        return differ.getCurrentList().size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MessageViewHolder instances.
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        ReceivedDataResponseBean item = differ.getCurrentList().get(position);
        viewHolder.title.setText(item.getTitle());
        // Only the exact string unread shows the dot. The else branch clears it because recycled
        // rows may still carry the drawable from an earlier unread item.
        if ("unread".equals(item.getSysrNoticeDetail().getReadStatus())) {
            Drawable drawable = ContextCompat.getDrawable(context, DrawableIds.bg_read_dot);
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else
            viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        Date date = null;
        try {
            // The creation time must match year-month-day hours:minutes:seconds; on a failure the
            // exception is logged and date stays null.
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE).parse(item.getCreateDate());
        } catch (ParseException e) {
            LogUtil.e("异常信息:" + ExceptionUtils.getStackTrace(e));
        }
        // 时间解析失败时不显示时间
        viewHolder.time.setText(date == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.SIMPLIFIED_CHINESE).format(date));
        viewHolder.content.setText(item.getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_layout, parent, false);
        return new MessageViewHolder(view);
    }

    // 消息面板
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        // 标题
        public AppCompatTextView title;
        // 时间
        public AppCompatTextView time;
        // 消息内容
        public AppCompatTextView content;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_message_title);
            time = itemView.findViewById(R.id.tv_message_time);
            content = itemView.findViewById(R.id.tv_message_info);
        }
    }

}
