/*
 * A horizontal progress bar fixed to the range 0 to 100; setCurrentCount sets the value directly,
 * and ProgressBar clamps anything outside that range.
 */
package com.ixrovex.downloadinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条，进度为百分比
 */
public class CustomizedProgressBar extends ProgressBar {

    public CustomizedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void setCurrentCount(int count) {
        setProgress(count);
    }
}
