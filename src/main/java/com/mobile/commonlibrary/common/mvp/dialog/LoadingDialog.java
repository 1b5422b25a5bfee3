package com.mobile.commonlibrary.common.mvp.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The waiting indicator screens show while a device answers. */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
