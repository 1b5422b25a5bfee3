package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.mobile.commonlibrary.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A time picker dialog for a range from a start to an end ("yyyy-MM-dd HH:mm"). In MODE.HM the user
 * picks hour and minute of a day, starting at the end time's (the range does not limit the hours);
 * OK reports "HH:mm" to the delegate.
 */
public class CLTimeSelectorByFileManager {
    private final Context context;
    private final String endDate;
    private TimeSelectDelegate delegate;
    private String titleName;
    private MODE mode = MODE.HM;

    public enum MODE {
        HM
    }

    public interface TimeSelectDelegate {
        /** The time picked, "HH:mm" in MODE.HM. */
        void onClickSelectDate(String time);

        /** Reported by pickers that end with a numbered choice; this one reports through onClickSelectDate. */
        void onClickSelectSure(int index);
    }

    public CLTimeSelectorByFileManager(Context context, TimeSelectDelegate delegate, String startDate, String endDate) {
        this.context = context;
        this.delegate = delegate;
        this.endDate = endDate;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    public void setTimeSelectDelegate(TimeSelectDelegate delegate) {
        this.delegate = delegate;
    }

    public void show() {
        Calendar initial = CommonUtil.calendarFromString(endDate, "yyyy-MM-dd HH:mm");
        if (initial == null) {
            initial = Calendar.getInstance();
        }
        final NumberPicker hour = picker(23, initial.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minute = picker(59, initial.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(hour, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(minute, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setTitle(titleName)
                .setView(layout)
                .setNegativeButton(R.string.cl_cancel, null)
                .setPositiveButton(R.string.cl_sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (delegate != null) {
                            delegate.onClickSelectDate(String.format(Locale.ENGLISH, "%02d:%02d", hour.getValue(), minute.getValue()));
                        }
                    }
                })
                .show();
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(v -> String.format(Locale.ENGLISH, "%02d", v));
        return picker;
    }
}
