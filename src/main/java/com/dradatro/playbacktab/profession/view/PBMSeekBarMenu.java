package com.dradatro.playbacktab.profession.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/** The one-day fast playback's seek bar, which the live view places under its screen. */
public class PBMSeekBarMenu extends LinearLayout {
    private final SeekBar seekBar;

    public PBMSeekBarMenu(Context context) {
        super(context);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SeekBar getSeekBarView() {
        return seekBar;
    }
}
