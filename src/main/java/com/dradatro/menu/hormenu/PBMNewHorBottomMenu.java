/*
 * Builds its layout in code: a horizontal bar of text buttons made with PBMMidMenu.addButton,
 * above a time shaft 60 dp high. Button taps go to one delegate and time shaft events to a
 * separate one. The public setters only change texts, visibility or the shaft's data.
 */
package com.dradatro.menu.hormenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.R;
import com.dradatro.menu.midmenu.PBMMidMenu;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.pellarel.timeshaft.CWTimeShaft;

import java.util.Calendar;
import java.util.List;

/** The playback page's landscape bottom bar: the date (opens the calendar), time and record type, the way to live view and alarms, and its own time shaft. */
public class PBMNewHorBottomMenu extends LinearLayout {
    public interface PBMNewHorBottomMenuDelegate {
        void hbm_onCalendarClick();

        void hbm_onRealPlayClick();

        void hbm_onAlarmClick();
    }

    /**
     * Must be set before any tap, since the click lambdas call it without a null check.
     */
    private PBMNewHorBottomMenuDelegate delegate;
    private final TextView dateText;
    private final TextView secondsText;
    private final TextView recordTypeText;
    private final CWTimeShaft timeShaft;

    public PBMNewHorBottomMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        // addButton's return value is kept only for the texts that change later. Both the date
        // text and the record-type text open the calendar.
        dateText = PBMMidMenu.addButton(bar, NO_ID, R.string.pbm_calendar, v -> delegate.hbm_onCalendarClick());
        // Has no click listener and changes only through setSecondsText.
        secondsText = PBMMidMenu.addButton(bar, NO_ID, R.string.pbm_calendar, null);
        recordTypeText = PBMMidMenu.addButton(bar, NO_ID, R.string.pbm_calendar, v -> delegate.hbm_onCalendarClick());
        PBMMidMenu.addButton(bar, NO_ID, R.string.rpm_tab_realplay, v -> delegate.hbm_onRealPlayClick());
        PBMMidMenu.addButton(bar, NO_ID, R.string.rpm_tab_alarm, v -> delegate.hbm_onAlarmClick());
        addView(bar);
        timeShaft = new CWTimeShaft(context, null);
        // 60 dp converted to pixels, e.g. 180 px at density 3; the int cast drops any fraction.
        addView(timeShaft, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * getResources().getDisplayMetrics().density)));
    }

    public void setPBMHorBottomMenuDelegate(PBMNewHorBottomMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTimeShaftDelegate(CWTimeShaft.TimeShaftViewDelegate delegate) {
        timeShaft.setDelegate(delegate);
    }

    /**
     * Both shaft methods pass their arguments through unchanged.
     */
    public void refreshTimeShaft(List<TDHardPlayFile> list, Calendar calendar) {
        timeShaft.refreshTimeShaft(list, calendar);
    }

    public void updatePlayTime(Calendar calendar) {
        timeShaft.updatePlayTime(calendar);
    }

    public void setDateText(String text) {
        dateText.setText(text);
    }

    public void setSecondsText(String text) {
        secondsText.setText(text);
    }

    public void setRecordType(String text) {
        recordTypeText.setText(text);
    }

    public void setRecordTypeVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the remaining buttons close up the space.
        recordTypeText.setVisibility(visible ? VISIBLE : GONE);
    }
}
