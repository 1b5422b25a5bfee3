/*
 * A vertical bar of four buttons built with PBMMidMenu.addButton, each sending its click to one
 * delegate method read at click time. The page hides the playback entry with setPlayBackView,
 * mirrors the play and record labels, and disables every button but play through setAllBtnEnable.
 * Nothing is hidden or disabled at construction, so the page sets the first state itself.
 */
package com.dradatro.menu.rigmenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.R;
import com.dradatro.menu.midmenu.PBMMidMenu;

/** The playback page's landscape right bar: playback (where offered), play or pause, capture and record. */
public class PBMHorRightMenu extends LinearLayout {
    public interface PBMHorRightMenuDelegate {
        void hrm_onClickPlayBackBtn();

        void hrm_onClickPlayPauseBtn();

        void hrm_onClickCatchPictureBtn();

        void hrm_onClickRecordBtn();
    }

    private PBMHorRightMenuDelegate delegate;
    private final TextView playBackBtn;
    private final TextView playBtn;
    private final TextView recordBtn;

    public PBMHorRightMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Built in display order: playback entry, play, capture, record. Clicks do not check the
        // delegate for null, so it must be set before any tap.
        playBackBtn = PBMMidMenu.addButton(this, NO_ID, R.string.rpm_tab_playback, v -> delegate.hrm_onClickPlayBackBtn());
        playBtn = PBMMidMenu.addButton(this, NO_ID, R.string.dm_device_play, v -> delegate.hrm_onClickPlayPauseBtn());
        PBMMidMenu.addButton(this, NO_ID, R.string.pbm_capture, v -> delegate.hrm_onClickCatchPictureBtn());
        recordBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_record, v -> delegate.hrm_onClickRecordBtn());
    }

    public void setPBMHorRightMenuDelegate(PBMHorRightMenuDelegate delegate) {
        this.delegate = delegate;
    }

    /** Whether the bar offers the way into playback (it does not while playback is shown). */
    public void setPlayBackView(boolean offered) {
        playBackBtn.setVisibility(offered ? VISIBLE : GONE);
    }

    public void setAllBtnEnable(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            // The same rule as the portrait menu: play stays enabled when the rest are disabled.
            getChildAt(i).setEnabled(enable || getChildAt(i) == playBtn);
        }
    }

    public void setRecordBtnState(boolean recording) {
        recordBtn.setText(recording ? R.string.pbm_stop_record : R.string.pbm_record);
    }

    public void setPlayPauseBtnState(boolean isPlaying) {
        // Unlike PBMMidMenu no playing flag is kept; only the label changes.
        playBtn.setText(isPlaying ? R.string.pbm_pause : R.string.dm_device_play);
    }
}
