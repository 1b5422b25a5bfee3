/*
 * Draws a month as a header with arrows and a title, a weekday row, and a grid of day cells that
 * draw rebuilds from scratch after each change. The shown month is kept at its first day. The
 * selected day and the recording-day list are separate state that draw reads. Arrow taps only
 * report the current record type to the listener, so the month moves only through monthChange,
 * setMonth or setSelectedDay. Tapping a day selects it, redraws the grid and reports the day, and
 * clicks are ignored while no listener is set.
 */
package com.pellarel.calendarviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.pellarel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A month of days: the arrows ask the owner to change the month, a tap selects a day. Days that hold
 * recordings are bold and underlined; the selected day takes the theme colour.
 */
public class CalendarView extends LinearLayout {
    public interface onCalendarClickListener {
        void onLeftRowClick(int type);

        void onRightRowClick(int type);

        /** A tapped day, as "yyyy-MM-dd". */
        void onTitleClick(String text, Date date);

        void onWeekClick(int position, String weekName);
    }

    /**
     * Shared formatter for the day strings handed to the listener and returned by getSelectedDay.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final TextView title;
    private final LinearLayout weekRow;
    private final MonthViewPager monthView;
    /**
     * Kept at day 1 of the shown month by every method that changes it, so adding months never
     * clamps the day.
     */
    private final Calendar month = Calendar.getInstance();
    private Calendar selected = Calendar.getInstance();
    /**
     * Zero-based days of the shown month that hold recordings. The list is cleared whenever
     * monthChange or setMonth moves the month.
     */
    private List<Integer> recordDays = new ArrayList<>();
    private onCalendarClickListener listener;
    private int recordType;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout head = new LinearLayout(context);
        // The arrows do not change the month themselves; they only pass the current recordType to
        // the listener.
        head.addView(cell("<", () -> listener.onLeftRowClick(recordType)));
        title = cell("", null);
        head.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        head.addView(cell(">", () -> listener.onRightRowClick(recordType)));
        addView(head);
        weekRow = new LinearLayout(context);
        String[] names = context.getResources().getStringArray(R.array.cw_week_days);
        for (String name : names) {
            weekRow.addView(cell(name, null));
        }
        addView(weekRow);
        monthView = new MonthViewPager(context);
        addView(monthView);
        month.set(Calendar.DAY_OF_MONTH, 1);
        draw();
    }

    /**
     * Creates an equal-weight cell. Its click handler runs only while a listener is set, so the
     * handlers passed in call the listener without a null check.
     */
    private TextView cell(String text, Runnable click) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        view.setText(text);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (click != null) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    click.run();
                }
            });
        }
        return view;
    }

    private void draw() {
        title.setText(new SimpleDateFormat("yyyy-MM", Locale.US).format(month.getTime()));
        monthView.removeAllViews();
        Calendar day = (Calendar) month.clone();
        // Adds blank cells before day 1 so that day falls under its weekday, with Sunday as column
        // 0. Example: a 31-day month starting on Wednesday gives lead 3 and 34 cells, so five
        // rows, the last holding six.
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            // A new row starts every seven cells. Because i starts at 0, row is set before the
            // first cell is added.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                monthView.addView(row);
            }
            if (i < lead) {
                row.addView(cell("", null));
                continue;
            }
            final int dayOfMonth = i - lead + 1;
            TextView cell = cell(String.valueOf(dayOfMonth), () -> {
                selected = (Calendar) month.clone();
                selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The grid is redrawn before the listener is called, so the highlight already
                // reflects the new day.
                draw();
                listener.onTitleClick(dayFormat.format(selected.getTime()), selected.getTime());
            });
            // Days are stored from 0, so the 5th is marked when the list holds 4.
            if (recordDays.contains(dayOfMonth - 1)) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
                cell.setPaintFlags(cell.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
            }
            // The selection can lie in another month, so the year and month are compared along
            // with the day.
            boolean isSelected = selected.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && selected.get(Calendar.MONTH) == month.get(Calendar.MONTH) && selected.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
            cell.setTextColor(isSelected ? ThemeUtils.getThemeColor(getContext(), R.attr.Style_Color) : Color.DKGRAY);
            row.addView(cell);
        }
    }

    public void setCustomCalendarClickListener(onCalendarClickListener listener) {
        this.listener = listener;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    /** "yyyy-MM". */
    public void setMonth(String text) {
        try {
            // Parsing "yyyy-MM" gives midnight on day 1. Text that cannot be parsed leaves the
            // month, the marks and the view unchanged.
            month.setTime(new SimpleDateFormat("yyyy-MM", Locale.US).parse(text));
        } catch (java.text.ParseException e) {
            return;
        }
        recordDays = new ArrayList<>();
        draw();
    }

    /** Shows the month of the day and selects it. */
    public void setSelectedDay(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // Copied so later changes to the caller's Calendar do not move the selection. Unlike
        // monthChange, this keeps the recording marks.
        selected = (Calendar) calendar.clone();
        month.setTimeInMillis(calendar.getTimeInMillis());
        month.set(Calendar.DAY_OF_MONTH, 1);
        draw();
    }

    /** The selected day, "yyyy-MM-dd". */
    public String getSelectedDay() {
        return dayFormat.format(selected.getTime());
    }

    /** Moves the shown month by months; the first day of the new month. */
    public Calendar monthChange(int months) {
        month.add(Calendar.MONTH, months);
        recordDays = new ArrayList<>();
        draw();
        // Returns a copy, so callers cannot shift the shown month through the returned object.
        return (Calendar) month.clone();
    }

    /** The days of the shown month that hold recordings, counted from 0 for the 1st. */
    public void setSelectedDayByRecord(List<Integer> days, boolean isList) {
        // Copied so later changes to the caller's list do not alter the marks; a null list throws.
        recordDays = new ArrayList<>(days);
        draw();
    }

    public Date getMonth() {
        return month.getTime();
    }

    public MonthViewPager getMonthViewPager() {
        return monthView;
    }

    public LinearLayout getWeekViewPager() {
        return weekRow;
    }
}
