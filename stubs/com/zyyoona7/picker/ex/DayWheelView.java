// Stand-in for the zyyoona7 day picker (not served): a wheel of the days 1 to 31.
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class DayWheelView extends WheelView<Integer> {

    public DayWheelView(Context context) {
        this(context, null);
    }

    public DayWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= 31; d++) {
            days.add(d);
        }
        setData(days);
    }

    /** Selects this day (1 to 31; outside values go to the nearest end). */
    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }
}
