package com.pellarel.timeline.popwindow;

import android.content.Context;
import android.widget.CalendarView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.pellarel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The bottom sheet where a day is picked: a month calendar, the days of the shown month that have
 * records, and a button that confirms the day.
 */
public class VerTimeLineDateSelectPopupView extends BottomPopupView {
    private AMAlarmDateSelectDelegate delegate;
    private List<Integer> recordDays = new ArrayList<>();
    private final Calendar selected = Calendar.getInstance();
    private TextView recordDaysText;

    public VerTimeLineDateSelectPopupView(Context context) {
        super(context);
    }

    public VerTimeLineDateSelectPopupView setDelegate(AMAlarmDateSelectDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /** The days (0 is the 1st) of the shown month that have records. */
    public void setSelectedDayByRecord(List<Integer> days) {
        recordDays = days;
        showRecordDays();
    }

    /** This picker offers days only, never a time of day. */
    public void setShowSelectTime(boolean show) {
    }

    /** The day ("yyyy-MM-dd") the calendar opens on. */
    public void setQueryDate(String date) {
        try {
            selected.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            selected.setTimeInMillis(System.currentTimeMillis());
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pm_date_select_popup;
    }

    @Override
    protected void initPopupContent() {
        recordDaysText = findViewById(R.id.pm_record_days);
        CalendarView calendar = findViewById(R.id.pm_calendar);
        calendar.setDate(selected.getTimeInMillis());
        calendar.setOnDateChangeListener((view, year, month, day) -> {
            boolean monthChanged = year != selected.get(Calendar.YEAR) || month != selected.get(Calendar.MONTH);
            selected.set(year, month, day);
            if (monthChanged && delegate != null) {
                delegate.onMonthChange(year, month + 1, day);
            }
        });
        findViewById(R.id.pm_sure).setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.onClickTimeSure(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(selected.getTime()), "");
            }
        });
        showRecordDays();
    }

    private void showRecordDays() {
        if (recordDaysText == null) {
            return;
        }
        StringBuilder days = new StringBuilder();
        for (Integer day : recordDays) {
            days.append(days.length() == 0 ? "" : ", ").append(day + 1);
        }
        recordDaysText.setText(getContext().getString(R.string.pm_record_days, days));
    }

    public interface AMAlarmDateSelectDelegate {
        /** selectTime is the day ("yyyy-MM-dd"), selectDay a time of day ("" when none is offered). */
        void onClickTimeSure(String selectTime, String selectDay);

        void onClickSelectTime(String selectTime);

        /** month is 1 to 12. */
        void onMonthChange(int year, int month, int day);
    }
}
