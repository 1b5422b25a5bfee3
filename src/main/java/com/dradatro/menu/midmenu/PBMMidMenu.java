/*
 * A horizontal strip of equally weighted text buttons whose clicks go to one delegate, plus
 * setters the playback page calls to change visibility, enabled state, selection and labels. The
 * constructor builds nine buttons, then hides download, time zone, fisheye and mode and disables
 * every button except play; the page turns them back on as playback allows. The static addButton
 * helper is shared with both landscape menus, so all three build their buttons the same way.
 * Clicks call the delegate without a null check, so it must be set before any button can be
 * tapped.
 */
package com.dradatro.menu.midmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.R;

/**
 * The playback page's portrait controls: play or pause, step, fast forward, capture, record, and,
 * where they apply, download, time zone, fisheye and the professional mode. Play stays enabled so a
 * stopped playback can start again.
 */
public class PBMMidMenu extends LinearLayout {
    public interface PBMMidMenuDelegate {
        void mm_onClickCatchPictureBtn();

        void mm_onClickRecordBtn();

        void mm_onClickPlayPauseBtn();

        void mm_onClickVideoFrontBtn();

        void mm_onClickStepBtn();

        void mm_onClickChannelListBtn();

        void mm_onClickTimeZoneBtn();

        void mm_onClickFishEyeBtn();

        void mm_onClickDownloadBtn();

        void mm_onClickModeChangeBtn();
    }

    private PBMMidMenuDelegate delegate;
    private final TextView playBtn;
    private final TextView frontBtn;
    private final TextView recordBtn;
    private final TextView downloadBtn;
    private final TextView timeZoneBtn;
    private final TextView fishEyeBtn;
    private final TextView modeBtn;
    /**
     * Changed only by setPlayPauseBtnState; clicks do not change it, so it reports what the page
     * last set.
     */
    private boolean playing;

    public PBMMidMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each lambda reads the delegate field at click time, so a delegate set after construction
        // is still reached.
        playBtn = addButton(this, NO_ID, R.string.dm_device_play, v -> delegate.mm_onClickPlayPauseBtn());
        addButton(this, NO_ID, R.string.pbm_step, v -> delegate.mm_onClickStepBtn());
        frontBtn = addButton(this, NO_ID, R.string.pbm_forward, v -> delegate.mm_onClickVideoFrontBtn());
        // Only capture, download and mode get resource ids; the other buttons keep NO_ID.
        addButton(this, R.id.pbm_mm_capture, R.string.pbm_capture, v -> delegate.mm_onClickCatchPictureBtn());
        recordBtn = addButton(this, NO_ID, R.string.pbm_record, v -> delegate.mm_onClickRecordBtn());
        downloadBtn = addButton(this, R.id.pbm_mm_download, R.string.pbm_download, v -> delegate.mm_onClickDownloadBtn());
        timeZoneBtn = addButton(this, NO_ID, R.string.pbm_time_zone, v -> delegate.mm_onClickTimeZoneBtn());
        fishEyeBtn = addButton(this, NO_ID, R.string.pbm_fisheye, v -> delegate.mm_onClickFishEyeBtn());
        modeBtn = addButton(this, R.id.pbm_mm_mode, R.string.pbm_mode_professional, v -> delegate.mm_onClickModeChangeBtn());
        // Start state: optional buttons hidden and everything but play disabled, until the page
        // turns them on.
        updateDownloadtView(false);
        updateTimeZoneView(false);
        setFishEyeVisibility(false);
        updateModeChangeView(false);
        setAllBtnEnable(false);
    }

    /** A menu button: its text, the click that reaches the delegate once one is set. */
    public static TextView addButton(LinearLayout menu, int id, int text, OnClickListener click) {
        TextView button = new TextView(menu.getContext());
        button.setId(id);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setPadding(12, 24, 12, 24);
        button.setOnClickListener(click);
        // A zero width with weight 1 in a horizontal menu shares its width equally among the
        // buttons that are not GONE, so hiding one widens the rest.
        menu.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setPBMMidMenuDelegate(PBMMidMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAllBtnEnable(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            // With enable false every child except play is disabled; with true every child is
            // enabled, hidden ones included. This overwrites the enabled state set by
            // setForwardBtnEnable and setFishEyeStyleState, so those must be called after it.
            getChildAt(i).setEnabled(enable || getChildAt(i) == playBtn);
        }
    }

    public void setForwardBtnEnable(boolean enable) {
        frontBtn.setEnabled(enable);
    }

    public void setRecordBtnState(boolean recording) {
        // Only the label changes; whether a recording runs is kept by the caller.
        recordBtn.setText(recording ? R.string.pbm_stop_record : R.string.pbm_record);
    }

    public void setPlayPauseBtnState(boolean isPlaying) {
        playing = isPlaying;
        // The label names the action of the next tap: pause while playing, play otherwise.
        playBtn.setText(isPlaying ? R.string.pbm_pause : R.string.dm_device_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setFishEyeVisibility(boolean visible) {
        fishEyeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFishEyeStyleState(boolean isFishEye, boolean enable) {
        // Selection shows fisheye rendering as on; the enabled state set here is lost on a later
        // setAllBtnEnable call.
        fishEyeBtn.setSelected(isFishEye);
        fishEyeBtn.setEnabled(enable);
    }

    public void setModeBtnState(boolean selected) {
        modeBtn.setSelected(selected);
    }

    public void updateDownloadtView(boolean visible) {
        downloadBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateTimeZoneView(boolean visible) {
        timeZoneBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void updateModeChangeView(boolean visible) {
        modeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The mode button's text: the mode it switches to. */
    public void setModeText(int text) {
        modeBtn.setText(text);
    }
}
