package app.monitor.index;

import a.j.a.a.d.a_2;

import com.app.library.remote.data.model.bean.MonitorIndexVo;

/**
 * Turns an x-axis index from the user-card chart into a date label.
 */
public class UserCardDateFormatter extends a.j.a.a.f.d {
    public final MonitorIndexVo monitorVo;

    public UserCardDateFormatter(MonitorIndexAdapter adapter, MonitorIndexVo vo) {
        monitorVo = vo;
    }

    @Override
    public String a(float value, a_2 axis) {
        // The axis value is truncated to an index that must fall inside the user-card trend; the
        // label drops the date's first five characters.
        return monitorVo.getUserCardSuccessTrend().get((int) value).getDate().substring(5);
    }
}
