/*
 * A horizontal top bar of ten buttons whose clicks go to one delegate. It keeps two values that
 * its clicks report back: the sound state, sent inverted so the delegate gets the state asked for,
 * and the split count, sent with a split tap. Setters let the page hide the back, fisheye,
 * channels, split and sync buttons, change labels and toggle enabled state. The sync button has no
 * click action and starts hidden; only its visibility and selection are driven from outside.
 */
package com.dradatro.menu.topmenu;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradatro.R;
import com.dradatro.menu.midmenu.PBMMidMenu;

/** The playback page's landscape top bar: back, stream, sound, back and forward, step, fisheye, channels and split. */
public class PBMHorTopMenu extends LinearLayout {
    public interface PBMHorTopMenuDelegate {
        void htm_onClickBack();

        void htm_onClickStreamTypeBtn();

        void htm_onClickSoundBtn(boolean state);

        void htm_onClickVideoFrontBtn();

        void htm_onClickVideoBackBtn();

        void htm_onClickStepBtn();

        void htm_onClickFishEyeBtn();

        void htm_onClickChannelListBtn();

        void hm_onClickSplitBtn(int index);
    }

    private PBMHorTopMenuDelegate delegate;
    private final TextView backBtn;
    private final TextView streamBtn;
    private final TextView soundBtn;
    private final TextView backwardBtn;
    private final TextView forwardBtn;
    private final TextView fishEyeBtn;
    private final TextView routesBtn;
    private final TextView splitBtn;
    private final TextView syncBtn;
    private boolean soundOn;
    /**
     * Starts at 1, so a split tap before setSplitBtnState reports one window.
     */
    private int splitNum = 1;

    public PBMHorTopMenu(Context context) {
        super(context);
        backBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_back, v -> delegate.htm_onClickBack());
        streamBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_rm_high_quality, v -> delegate.htm_onClickStreamTypeBtn());
        // Sends the opposite of soundOn, the state being asked for. soundOn itself changes only
        // when the page confirms through setSoundBtnState.
        soundBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_sound_on, v -> delegate.htm_onClickSoundBtn(!soundOn));
        backwardBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_backward, v -> delegate.htm_onClickVideoBackBtn());
        forwardBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_forward, v -> delegate.htm_onClickVideoFrontBtn());
        PBMMidMenu.addButton(this, NO_ID, R.string.pbm_step, v -> delegate.htm_onClickStepBtn());
        fishEyeBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_fisheye, v -> delegate.htm_onClickFishEyeBtn());
        routesBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_channels, v -> delegate.htm_onClickChannelListBtn());
        // Sends the count last shown on the button; choosing the next count is left to the
        // delegate.
        splitBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_split, v -> delegate.hm_onClickSplitBtn(splitNum));
        // A null listener leaves the button with no click action.
        syncBtn = PBMMidMenu.addButton(this, NO_ID, R.string.pbm_sync, null);
        syncBtn.setVisibility(GONE);
    }

    public void setPBMHorTopMenuDelegate(PBMHorTopMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSplitBtnState(int num) {
        splitNum = num;
        // The label is the split text, a space and the count; num 4 gives the split string
        // followed by " 4", and the count is kept for the next tap.
        splitBtn.setText(getContext().getString(R.string.pbm_split) + " " + num);
    }

    public void setBackShow(boolean show) {
        backBtn.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFishEyeVisibility(boolean visible) {
        fishEyeBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFishEyeStyleState(boolean isFishEye) {
        fishEyeBtn.setSelected(isFishEye);
    }

    public void setRoutesVisibility(boolean visible) {
        routesBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setAllBtnEnable(boolean enable) {
        for (int i = 0; i < getChildCount(); i++) {
            // Here back is the button left enabled, so the page can still be left while the rest
            // are disabled. The call overwrites setForwardBtnEnable, setBackwardBtnEnable and
            // setSplitBtnBtnEnable, so those go after it.
            getChildAt(i).setEnabled(enable || getChildAt(i) == backBtn);
        }
    }

    public void setForwardBtnEnable(boolean enable) {
        forwardBtn.setEnabled(enable);
    }

    public void setBackwardBtnEnable(boolean enable) {
        backwardBtn.setEnabled(enable);
    }

    public void setSoundBtnState(boolean isOpen) {
        soundOn = isOpen;
        // The label shows the action of the next tap: with sound open it offers sound off.
        soundBtn.setText(isOpen ? R.string.pbm_sound_off : R.string.pbm_sound_on);
    }

    /** 0 main stream (HD), else the sub stream (SD). */
    public void setStreamTypeBtnState(int type) {
        // Any type other than 0 shows the sub-stream label, so 1 and 2 both give the save-stream
        // text.
        streamBtn.setText(type == 0 ? R.string.pbm_rm_high_quality : R.string.pbm_rm_save_stream);
    }

    public String getStreamBtnText() {
        // The label text, built from the same two string resources as the rows of
        // PBMStreamTypeView, so it can be passed to its setColorText.
        return streamBtn.getText().toString();
    }

    public void setSplitBtnVisible(boolean visible) {
        splitBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSplitBtnBtnEnable(boolean enable) {
        splitBtn.setEnabled(enable);
    }

    public void setSyncPlaySwipeVisible(boolean visible) {
        syncBtn.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSyncPlaySwipeStatus(boolean on) {
        syncBtn.setSelected(on);
    }
}
