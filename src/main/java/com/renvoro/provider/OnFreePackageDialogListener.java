package com.renvoro.provider;

/** What the free-trial dialog reports: it was closed, or the free trial was asked for. */
public interface OnFreePackageDialogListener {
    void onClose();

    void onFreeTrial();
}
