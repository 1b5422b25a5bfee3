/*
 * Extends the standard playback page and, in its constructor, puts a PlayBackTimeLineView in place
 * of the inherited time shaft, at the same index with the same layout params, then relabels the
 * mode button. Each time the base class draws the recordings, the override also turns them into
 * timeline beans sorted by end time, newest first. A card tap seeks through
 * onMoveTimeShaftChangeUp; the mode button stores the style, hands the channel, shaft time and
 * players to the switch delegate, then tears the tab down. The channel comes from
 * getPlayBackFileList, so a switch before any file list request hands over null.
 */
package com.dradatro.playbacktab.profession.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.R;
import com.dradatro.menu.midmenu.PBMMidMenu;
import com.dradatro.playbacktab.PlaybackModeSwitchDelegate;
import com.dradatro.playbacktab.standard.view.PBMPlaybackTabStandardModeView;
import com.mobile.basesdk.bean.TDHardPlayFile;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.pellarel.common.util.CWLocalConfigUtil;
import com.pellarel.timeline.bean.TimeLineFileBean;
import com.pellarel.timeline.widget.PlayBackTimeLineView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The professional playback mode: the standard page with the day's recordings on the vertical card
 * timeline instead of the time shaft; a tap on a card plays from its start. Its mode button goes
 * back to the standard mode.
 */
public class PBMPlaybackTabProfessionalModeView extends PBMPlaybackTabStandardModeView {
    private final PlayBackTimeLineView timeLineView;
    private PlaybackModeSwitchDelegate switchDelegate;
    private Channel channel;

    public PBMPlaybackTabProfessionalModeView(Context context) {
        super(context);
        View timeShaft = findViewById(R.id.time_shaft);
        ViewGroup parent = (ViewGroup) timeShaft.getParent();
        timeLineView = new PlayBackTimeLineView(context, null);
        timeLineView.setId(R.id.pbm_professional_timeline);
        // Inserted at the shaft's index before the shaft is removed, so siblings keep their order
        // and the timeline takes the shaft's layout params.
        parent.addView(timeLineView, parent.indexOfChild(timeShaft), timeShaft.getLayoutParams());
        parent.removeView(timeShaft);
        timeLineView.setOnCardClickListener(card -> {
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(card.startTime);
            // false: a card tap is never a one-day fast playback seek.
            onMoveTimeShaftChangeUp(start, false);
        });
        ((PBMMidMenu) findViewById(R.id.pbm_mid_menu)).setModeText(R.string.pbm_mode_standard);
    }

    @Override
    public void setModeSwitchDelegate(PlaybackModeSwitchDelegate modeSwitchDelegate) {
        super.setModeSwitchDelegate(modeSwitchDelegate);
        // Kept here as well because the switch is made in this subclass's click handler.
        switchDelegate = modeSwitchDelegate;
    }

    @Override
    public void getPlayBackFileList(Host host, Channel channel, boolean isStartPlayBack, boolean checkWake) {
        // Remembered for the mode switch, which hands it to the container.
        this.channel = channel;
        super.getPlayBackFileList(host, channel, isStartPlayBack, checkWake);
    }

    /** The recordings go on the card timeline too, newest first. */
    @Override
    public void updateTimeShaft(List<TDHardPlayFile> list, Calendar calendar, boolean requestPublicTime) {
        super.updateTimeShaft(list, calendar, requestPublicTime);
        List<TimeLineFileBean> beans = new ArrayList<>();
        // A null list is drawn as empty, so the timeline is cleared rather than left showing old
        // cards.
        for (TDHardPlayFile file : list == null ? Collections.<TDHardPlayFile>emptyList() : list) {
            TimeLineFileBean bean = new TimeLineFileBean();
            bean.setStartTime(file.getCalendarStartTime().getTimeInMillis());
            bean.setEndTime(file.getCalendarStopTime().getTimeInMillis());
            bean.setStartFormat(file.getStrStartTime());
            bean.setEndFormat(file.getStrStopTime());
            bean.setRecordType(file.getRecordType());
            beans.add(bean);
        }
        // Descending end time: files ending at 10:00 and 14:00 list the 14:00 one first.
        // Long.compare avoids the overflow a subtraction could give.
        Collections.sort(beans, (a, b) -> Long.compare(b.getEndTime(), a.getEndTime()));
        // With no calendar the timeline is given the current time.
        timeLineView.setFiles(beans, calendar == null ? Calendar.getInstance() : calendar);
    }

    @Override
    public void mm_onClickModeChangeBtn() {
        // The stored playback style is set to false before the container is told to switch.
        CWLocalConfigUtil.setPlayBackStyle(getContext(), false);
        if (switchDelegate != null) {
            switchDelegate.onSwitchToStandardMode(channel, getCurTimeShaftTime(), getPlayers());
        }
        // Called last: the shaft time and players above are read while the tab is still alive.
        onDestroyPlayBackTab();
    }

    public void onMoveTimeShaftChangeUp(Calendar calendar, boolean isDayFastPlayingBack, boolean fromTimeLine) {
        // The fromTimeLine flag is dropped; both kinds of move seek the same way.
        onMoveTimeShaftChangeUp(calendar, isDayFastPlayingBack);
    }

    public View getHorRightMenu() {
        // Index 1 of the base class's landscape menus array.
        return getHorMenus()[1];
    }

    /** The landscape menus stay in the standard page's places: there is no own menu layout. */
    public View getHorMenusLayout() {
        return null;
    }

    public View getPlayBackTimeLineView() {
        return timeLineView;
    }
}
