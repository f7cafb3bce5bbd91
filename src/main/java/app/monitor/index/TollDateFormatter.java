/*
 * Produces X-axis date labels for the toll chart, showing text only at every third point of the
 * item's toll check trend.
 */
package app.monitor.index;

import com.app.library.remote.data.model.bean.MonitorIndexVo;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class TollDateFormatter extends ValueFormatter {
    public final MonitorIndexVo monitorVo;

    public TollDateFormatter(MonitorIndexAdapter adapter, MonitorIndexVo vo) {
        monitorVo = vo;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // 每隔三个点显示一次日期标签
        int index = (int) value;
        // Indexes 0, 3, 6 and so on get a label and all others an empty string; each shown label
        // drops the first four characters of the day string.
        if (index % 3 == 0) {
            return monitorVo.getTrendTollCheck().get(index).getTransDay().substring(4);
        }
        return "";
    }
}
