package com.mobile.commonlibrary.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.mobile.commonlibrary.R;

/** A dialog that shows the caller's own layout; the caller finds its views and sets their clicks. */
public class AssCustomDialog extends Dialog {

    public AssCustomDialog(Context context, int layoutResId) {
        super(context, R.style.dialog);
        setContentView(layoutResId);
    }
}
