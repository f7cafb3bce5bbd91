package app.monitor.index;

import app.util.CommonUtils;

public class TollCountFormatter extends a.j.a.a.f.d {
    public TollCountFormatter(MonitorIndexAdapter adapter) {
    }

    @Override
    public String a(float value) {
        // Fractional amounts are truncated, so 88.9 shows as "88".
        return CommonUtils.appendAndGet(new StringBuilder(), (int) value, "");
    }
}
