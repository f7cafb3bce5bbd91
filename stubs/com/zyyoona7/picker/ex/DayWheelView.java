// Stand-in for the zyyoona7 day picker (not served): a wheel of the days of a month (1 to 31 until a year and month
// are set).
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayWheelView extends WheelView<Integer> {

    public DayWheelView(Context context) {
        this(context, null);
    }

    public DayWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill(31);
    }

    /** Shows the days of this month (1 to 12) of this year; a selected day past its end goes to its last day. */
    public void setYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        fill(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getSelectedDay() {
        return selectedItem();
    }

    private void fill(int lastDay) {
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= lastDay; d++) {
            days.add(d);
        }
        setData(days);
    }

    /** Selects this day (1 to 31; outside values go to the nearest end). */
    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }
}
