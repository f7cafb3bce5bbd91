// Stand-in for the zyyoona7 year picker (not served): a wheel of the years from a minimum to a maximum.
package com.zyyoona7.picker.ex;

import android.content.Context;
import android.util.AttributeSet;

import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearWheelView extends WheelView<Integer> {

    private int minYear = 1900;
    private int maxYear = 2100;

    public YearWheelView(Context context) {
        this(context, null);
    }

    public YearWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setMinYear(int year) {
        Integer current = selectedItem();
        minYear = year;
        maxYear = Math.max(maxYear, minYear);
        fill(current);
    }

    public void setMaxYear(int year) {
        Integer current = selectedItem();
        maxYear = year;
        minYear = Math.min(minYear, maxYear);
        fill(current);
    }

    /** Selects this year, or the nearest end of the range. */
    public void setSelectedYear(int year) {
        setSelectedItemPosition(Math.max(minYear, Math.min(maxYear, year)) - minYear);
    }

    private void fill(Integer keep) {
        List<Integer> years = new ArrayList<>();
        for (int y = minYear; y <= maxYear; y++) {
            years.add(y);
        }
        setData(years);
        if (keep != null) {
            setSelectedYear(keep);
        }
    }
}
