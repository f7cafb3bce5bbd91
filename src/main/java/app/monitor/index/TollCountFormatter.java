/*
 * Formats chart values by truncating the float to an int and passing it with an empty suffix to
 * CommonUtils.appendAndGet.
 */
package app.monitor.index;

import app.util.CommonUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class TollCountFormatter extends ValueFormatter {
    public TollCountFormatter(MonitorIndexAdapter adapter) {
    }

    @Override
    public String getFormattedValue(float value) {
        return CommonUtils.appendAndGet(new StringBuilder(), (int) value, "");
    }
}
