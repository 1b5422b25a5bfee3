package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.commonlibrary.R;

/** A message with Cancel and OK, reporting the choice to its listener. */
public class AssAlertDialog extends AlertDialog {

    public interface DialogListener {
        void onCancel();

        void onOk();
    }

    public AssAlertDialog(Context context, final DialogListener listener, String message) {
        this(context, listener, null, message);
    }

    /** With a title (none when null), Cancel and OK. */
    public AssAlertDialog(Context context, final DialogListener listener, String title, String message) {
        this(context, listener, title, message, context.getString(R.string.cl_cancel), context.getString(R.string.cl_sure));
    }

    /** With a title (none when null) and the caller's own button texts. */
    public AssAlertDialog(Context context, final DialogListener listener, String title, String message,
                          String cancel, String ok) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
            }
        });
    }
}
