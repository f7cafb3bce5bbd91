package app.monitor.index;

import app.util.CommonUtils;

public class CarFlowCountFormatter extends a.j.a.a.f.d {
    public CarFlowCountFormatter(MonitorIndexAdapter adapter) {
    }

    @Override
    public String a(float value) {
        // Truncates to a whole number with no suffix, so 1520.7 shows as "1520".
        return CommonUtils.appendAndGet(new StringBuilder(), (int) value, "");
    }
}
