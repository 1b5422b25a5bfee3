/*
 * Builds a popup stacking a close button, a month calendar, a horizontal row of record types, a
 * hidden row of alarm sub types and an OK button. The owner's Delegate also becomes the calendar's
 * click listener, so month arrows and day taps go straight to it. Choosing a type first stores it
 * as the adapter's selection, then copies its value into the calendar so arrow clicks report it,
 * then tells the delegate. OK reads the current type value, its display name and the calendar's
 * selected day, and passes them to onSubmit.
 */
package com.pellarel.calendar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pellarel.R;
import com.pellarel.calendarviewpager.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * The playback calendar popup: a month with the days that hold recordings marked, the record types
 * to search (when the channel supports it), and OK, which hands the chosen day and type to the owner.
 */
public class CalendarWindow extends BasePopupWindow {
    public interface Delegate extends CalendarView.onCalendarClickListener {
        void onSubmit(int recordType, String recordText, String day);

        void onSelectedRecodeType(PBRecodeTypeAdapter.RecodeType recordType);

        void onSelectedRecodeSubType(PBRecodeSubTypeAdapter.RecodeSubType subType);
    }

    private final CalendarView calendarView;
    private final TextView closeView;
    private final RecyclerView typeList;
    private final RecyclerView subTypeList;
    private final PBRecodeTypeAdapter typeAdapter;
    private final PBRecodeSubTypeAdapter subTypeAdapter;
    /**
     * Set only after construction, so every click handler checks it for null before calling.
     */
    private Delegate delegate;

    public CalendarWindow(Context context, boolean isHor, boolean isSmartChannel) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, isHor, isSmartChannel);
    }

    public CalendarWindow(Context context, int width, int height, boolean isHor, boolean isSmartChannel) {
        super(context, width, height);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(android.graphics.Color.WHITE);
        closeView = new TextView(context);
        closeView.setText(R.string.cw_close);
        closeView.setPadding(32, 16, 32, 16);
        closeView.setOnClickListener(v -> dismiss());
        content.addView(closeView);
        calendarView = new CalendarView(context);
        content.addView(calendarView);
        // The adapter has already stored the clicked value as selected when this runs, so the
        // calendar and the delegate see the same choice.
        typeAdapter = new PBRecodeTypeAdapter(type -> {
            calendarView.setRecordType(type.getValue());
            if (delegate != null) {
                delegate.onSelectedRecodeType(type);
            }
        });
        typeList = list(context, typeAdapter);
        content.addView(typeList);
        subTypeAdapter = new PBRecodeSubTypeAdapter(type -> {
            if (delegate != null) {
                delegate.onSelectedRecodeSubType(type);
            }
        });
        subTypeList = list(context, subTypeAdapter);
        // Sub types stay hidden until setIsSupportAlarmSubType or onSupportPersonSearch turns them
        // on.
        subTypeList.setVisibility(android.view.View.GONE);
        content.addView(subTypeList);
        TextView ok = new TextView(context);
        ok.setId(R.id.cw_calendar_ok);
        ok.setText(R.string.cl_public_sure);
        ok.setPadding(32, 24, 32, 24);
        ok.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onSubmit(typeAdapter.getSelectedValue(), selectedTypeName(), calendarView.getSelectedDay());
            }
        });
        content.addView(ok);
        setContentView(content);
    }

    private static RecyclerView list(Context context, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Returns the name of the first listed type whose value equals the selected one, or an empty
     * string when none matches. With the default selection 0 and a list from setSupportAlarmTypes,
     * this yields the all-recordings entry's name.
     */
    private String selectedTypeName() {
        for (PBRecodeTypeAdapter.RecodeType type : typeAdapter.getData()) {
            if (type.getValue() == typeAdapter.getSelectedValue()) {
                return type.getName();
            }
        }
        return "";
    }

    /**
     * Handing the same object to the calendar routes day taps and arrows to the delegate. A null
     * delegate silences them, since the calendar skips clicks while it has no listener.
     */
    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
        calendarView.setCustomCalendarClickListener(delegate);
    }

    public void isShowCloseView(boolean show) {
        closeView.setVisibility(show ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public void setIsSupportAlarmSubType(boolean support) {
        subTypeList.setVisibility(support ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** A smart channel searches the same types; nothing differs in this calendar. */
    public void setisSmartChannel(boolean isSmartChannel) {
    }

    public void onSupportPersonSearch(boolean isSupport) {
        setIsSupportAlarmSubType(isSupport);
    }

    /**
     * Only sets the type the calendar reports with arrow clicks; the highlighted row in the type
     * list does not change.
     */
    public void setSelectSearchType(int type) {
        calendarView.setRecordType(type);
    }

    /**
     * Moves the highlight to the row with this value without telling the delegate or the calendar.
     */
    public void setSelectedRecodeType(int type) {
        typeAdapter.setSelectedValue(type);
    }

    public void setRecordTypeQueryLayoutVisible(boolean visible) {
        typeList.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    /** All recordings, then each alarm type the channel supports. */
    public void setSupportAlarmTypes(List<Integer> alarmTypes, boolean separateMotion) {
        // Replaces the whole list: value 0 for all recordings first, then one entry per alarm
        // type, using that type as its value and formatting its label from the type number. A null
        // list throws during iteration.
        List<PBRecodeTypeAdapter.RecodeType> types = new ArrayList<>();
        types.add(new PBRecodeTypeAdapter.RecodeType(getContentView().getContext().getString(R.string.cw_record_all), 0));
        for (Integer type : alarmTypes) {
            types.add(new PBRecodeTypeAdapter.RecodeType(getContentView().getContext().getString(R.string.cw_record_alarm, type), type));
        }
        typeAdapter.setNewData(types);
    }

    public void setSelectedDay(Calendar calendar) {
        calendarView.setSelectedDay(calendar);
    }

    public void setSelectedDayByRecord(List<Integer> days, boolean isList) {
        calendarView.setSelectedDayByRecord(days, isList);
    }

    /**
     * Returns day 1 of the new month. The calendar's recording marks are cleared until
     * setSelectedDayByRecord supplies them again.
     */
    public Calendar monthChange(int months) {
        return calendarView.monthChange(months);
    }

    public Date getCurrentMonth() {
        return calendarView.getMonth();
    }
}
