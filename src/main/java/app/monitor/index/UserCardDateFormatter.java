/*
 * Turns an X-axis position into a date label, taken from the user card success trend of the item
 * this formatter was built with.
 */
package app.monitor.index;

import com.app.library.remote.data.model.bean.MonitorIndexVo;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

public class UserCardDateFormatter extends ValueFormatter {
    public final MonitorIndexVo monitorVo;

    public UserCardDateFormatter(MonitorIndexAdapter adapter, MonitorIndexVo vo) {
        monitorVo = vo;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        // The value is cast to a trend index, which must exist in the list, and substring(5) drops
        // the first five characters of that entry's date.
        return monitorVo.getUserCardSuccessTrend().get((int) value).getDate().substring(5);
    }
}
