package app.monitor.index;

import a.j.a.a.d.a_2;

import com.app.library.remote.data.model.bean.MonitorIndexVo;

public class CarFlowDateFormatter extends a.j.a.a.f.d {

    public final MonitorIndexVo monitorVo;

    public CarFlowDateFormatter(MonitorIndexAdapter adapter, MonitorIndexVo vo) {
        monitorVo = vo;
    }

    @Override
    public String a(float value, a_2 axis) {
        // Indexes the car-flow trend by the truncated axis value and drops the date's first five
        // characters.
        return monitorVo.getCarFlowTrend().get((int) value).getDate().substring(5);
    }
}
