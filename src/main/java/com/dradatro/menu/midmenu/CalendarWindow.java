/*
 * A popup window that shows a PBMCalendar, using a horizontal or a regular layout depending on
 * isHor. The content view is built in onCreateContentView, and the other public methods just
 * forward to the calendar found there. So the content view must exist before any of those methods
 * is called.
 */
package com.dradatro.menu.midmenu;

import android.content.Context;
import android.view.View;

import com.dradatro.R;
import com.dradatro.view.PBMCalendar;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CalendarWindow extends BasePopupWindow  {
    private PBMCalendar mPbmCalendar;
    private boolean isHor;
    /**
     * isHor is assigned before delayInit() so that onCreateContentView can read it when it picks
     * the layout.
     */
    public CalendarWindow(Context context, boolean isHor) {
        super(context, true);
        this.isHor = isHor;
        delayInit();
    }

    /**
     * This form and the last one pass delayInit to the superclass and never call delayInit()
     * themselves.
     */
    public CalendarWindow(Context context, boolean delayInit, boolean isHor) {
        super(context, delayInit);
        this.isHor = isHor;
    }

    public CalendarWindow(Context context, int width, int height, boolean isHor) {
        super(context, width, height, true);
        this.isHor = isHor;
        delayInit();
    }

    public CalendarWindow(Context context, int width, int height, boolean delayInit, boolean isHor) {
        super(context, width, height, delayInit);
        this.isHor = isHor;
    }

    @Override
    public View onCreateContentView() {
        setBackground(0);
        // isHor only decides which of the two layouts is inflated; both must contain a PBMCalendar
        // with id calendar.
        View view = createPopupById(isHor?R.layout.pm_hor_calendar_window:R.layout.pm_calendar_window);
        mPbmCalendar = (PBMCalendar) view.findViewById(R.id.calendar);

        return view;
    }

    public void setMonth(String str){
        mPbmCalendar.setMonth(str);
    }

    public void setSelectedDay(Calendar calendar){
        mPbmCalendar.setSelectedDay(calendar);
    }

    public Calendar monthChange(int Change){
       return mPbmCalendar.monthChange(Change);
    }

    public void setSelectedDayByRecord(List<Integer> list, boolean isLis) {
        mPbmCalendar.setSelectedDayByRecord(list,isLis);
    }

    public void setDelegate(PBMCalendar.onCalendarClickListener listener ){
        mPbmCalendar.setCustomCalendarClickListener(listener);
    }

    public Date getCurrentMonth() {
        return mPbmCalendar.getMonth();
    }
}
