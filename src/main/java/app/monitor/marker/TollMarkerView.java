/*
 * Marker for the toll audit chart. On each highlight, refreshContent takes the FeeIdxStat at the
 * highlighted x and writes its day, audit amount and collected amount into tv_marker_content,
 * which the layout must contain.
 */
package app.monitor.marker;

import app.monitor.R;

import android.content.Context;
import android.widget.TextView;

import com.app.library.remote.data.model.bean.FeeIdxStat;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * 收费稽核趋势的标记视图：显示被点中那一天的稽核金额和实收金额。
 */
public class TollMarkerView extends MarkerView {
    private final List<FeeIdxStat> tollTrend;
    private final TextView content;

    public TollMarkerView(Context context, List<FeeIdxStat> tollTrend, LineChart chart, int layoutResource) {
        super(context, layoutResource);
        this.tollTrend = tollTrend;
        content = findViewById(R.id.tv_marker_content);
        setChartView(chart);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // x is cut down to an int index, so points must lie at 0, 1, 2 and so on within tollTrend.
        // The amounts are joined in their default string form, with no formatting.
        FeeIdxStat stat = tollTrend.get((int) entry.getX());
        content.setText(stat.getTransDay() + "\n稽核金额：" + stat.getAuditFee() + "\n实收金额：" + stat.getTollFee());
    }
}
