package app.monitor.index;

import app.util.CommonUtils;

public class PercentFormatter extends a.j.a.a.f.d {
    public PercentFormatter(MonitorIndexAdapter adapter) {
    }

    @Override
    public String a(float value) {
        // Truncates before appending, so 97.8 shows as "97%".
        return CommonUtils.appendAndGet(new StringBuilder(), (int) value, "%");
    }
}
