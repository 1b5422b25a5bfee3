package com.pellarel.calendarviewpager;

import android.content.Context;
import android.widget.LinearLayout;

/** The day rows of the month the calendar shows. */
public class MonthViewPager extends LinearLayout {
    public MonthViewPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
