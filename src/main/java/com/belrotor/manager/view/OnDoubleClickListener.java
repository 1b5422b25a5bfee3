package com.belrotor.manager.view;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second tap that comes within a short time of the first. */
public abstract class OnDoubleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL_MS = 800;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onNoDoubleClick(v);
    }

    public abstract void onNoDoubleClick(View v);
}
