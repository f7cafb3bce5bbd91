/*
 * Labels chart values by truncating the float to an int, for example 87.9 to 87, and passing it to
 * CommonUtils.appendAndGet with a percent suffix.
 */
package app.monitor.index;

import app.util.CommonUtils;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class PercentFormatter extends ValueFormatter {
    public PercentFormatter(MonitorIndexAdapter adapter) {
    }

    @Override
    public String getFormattedValue(float value) {
        return CommonUtils.appendAndGet(new StringBuilder(), (int) value, "%");
    }
}
