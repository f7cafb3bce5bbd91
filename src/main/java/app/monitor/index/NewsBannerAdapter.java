/*
 * Supplies pages of industry news to a banner. Each page shows a month-day date and a title from
 * one IndustryNewsResponseBean. Clicking the title reports the news id to the listener, and
 * clicking the more text reports a generic more click.
 */
package app.monitor.index;

import app.monitor.R;
import org.apache.commons.lang3.exception.ExceptionUtils;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.library.remote.data.model.bean.IndustryNewsResponseBean;
import com.google.android.material.button.MaterialButton;
import com.hgsoft.log.LogUtil;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsBannerAdapter extends BannerAdapter<IndustryNewsResponseBean, NewsBannerAdapter.NewsViewHolder> {

    /**
     * Read on every bind, so it must be assigned before pages bind; while it is null, no click
     * handlers are attached.
     */
    public NewsClickListener listener;

    public interface NewsClickListener {
        void onMoreClick();

        void onNewsClick(int id);
    }

    public NewsBannerAdapter(List<IndustryNewsResponseBean> news) {
        super(news);
    }

    @Override
    public NewsViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(BannerUtils.getView(parent, R.layout.item_info_industry));
    }

    @Override
    public void onBindView(NewsViewHolder holder, IndustryNewsResponseBean data, int position, int size) {
        String publishTime = data.getPublishTime();
        Date date;
        // A missing publish time falls back to the current moment, so the page shows today's month
        // and day.
        if (publishTime == null) {
            date = new Date();
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.SIMPLIFIED_CHINESE);
            try {
                // The text must begin with a full year-month-day hour:minute:second timestamp.
                // Otherwise the ParseException is logged with its stack trace and date becomes
                // null.
                date = format.parse(publishTime);
            } catch (ParseException e) {
                LogUtil.e("异常信息:" + ExceptionUtils.getStackTrace(e));
                date = null;
            }
        }
        // 日期解析失败时不显示日期
        holder.dateText.setText(date == null ? "" : new SimpleDateFormat("MM-dd", Locale.SIMPLIFIED_CHINESE).format(date));
        holder.titleText.setText(data.getTitle());
        if (listener != null) {
            holder.titleText.setOnClickListener(v -> listener.onNewsClick(data.getId()));
            holder.moreText.setOnClickListener(v -> listener.onMoreClick());
        }
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public MaterialButton infoButton;
        public AppCompatTextView dateText;
        public AppCompatTextView titleText;
        public AppCompatTextView moreText;

        /**
         * Looks up the four views of the item layout once per holder.
         */
        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            infoButton = itemView.findViewById(R.id.btn_info_type);
            dateText = itemView.findViewById(R.id.tv_date);
            titleText = itemView.findViewById(R.id.tv_title);
            moreText = itemView.findViewById(R.id.tv_more);
        }
    }
}
