package com.dradatro.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pellarel.calendarviewpager.CalendarView;

/** The playback module's month calendar, as its popup lays it out. */
public class PBMCalendar extends CalendarView {
    public PBMCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
