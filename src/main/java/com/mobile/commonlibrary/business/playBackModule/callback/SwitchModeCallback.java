package com.mobile.commonlibrary.business.playBackModule.callback;

/** Told when the playback tab has switched to another display mode. */
public interface SwitchModeCallback {
    void onSwitchModeSuccess();
}
