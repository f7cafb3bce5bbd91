/*
 * Marker for a two-series line chart. On each highlight the chart calls refreshContent, which
 * reads the date from the first trend and each series' rate from the two lists at the same index,
 * then writes them on three lines. The layout must contain tv_marker_content, and seriesNames must
 * hold at least two labels.
 */
package app.monitor.marker;

import app.monitor.R;

import android.content.Context;
import android.widget.TextView;

import com.app.library.remote.data.model.bean.Trend;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 两条趋势折线的标记视图：显示被点中位置的日期和两条折线在该日期的值。
 * 折线的点以趋势列表的下标为 x，所以两个列表按同一下标读取。
 */
public class MultiSeriesMarkerView extends MarkerView {
    private final String[] seriesNames;
    private final List<Trend> firstTrend;
    private final List<Trend> secondTrend;
    private final TextView content;
    /**
     * At most four decimals, with trailing zeros dropped: 3.0 shows as 3 and 2.5 as 2.5.
     */
    private final DecimalFormat valueFormat = new DecimalFormat("0.####");

    public MultiSeriesMarkerView(Context context, String[] seriesNames, List<Trend> firstTrend, List<Trend> secondTrend,
                                 LineChart chart, int layoutResource) {
        super(context, layoutResource);
        this.seriesNames = seriesNames;
        this.firstTrend = firstTrend;
        this.secondTrend = secondTrend;
        content = findViewById(R.id.tv_marker_content);
        setChartView(chart);
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The float x is cut down to an int, so 4.0 gives 4; both lists need an element at that
        // index.
        int index = (int) entry.getX();
        content.setText(firstTrend.get(index).getDate() + "\n"
                + seriesNames[0] + "：" + valueFormat.format(firstTrend.get(index).getRate()) + "\n"
                + seriesNames[1] + "：" + valueFormat.format(secondTrend.get(index).getRate()));
    }
}
