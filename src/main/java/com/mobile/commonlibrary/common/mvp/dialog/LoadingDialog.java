package com.mobile.commonlibrary.common.mvp.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.animation.Animation;

/** The waiting indicator screens show while a device answers. */
public class LoadingDialog extends ProgressDialog {
    /**
     * The animation of a drawn indicator, reset by the screens before they hide the dialog; this
     * dialog shows the system's spinner, which needs none, so it stays null.
     */
    public Animation animation;

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
