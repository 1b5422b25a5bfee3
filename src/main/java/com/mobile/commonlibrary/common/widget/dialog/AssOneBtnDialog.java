/*
 * Alert dialog with a message and one positive button labelled from a string resource; tapping it
 * calls the listener, and AlertDialog then closes itself.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.commonlibrary.R;

/** A message with a single OK button, reported to its listener. */
public class AssOneBtnDialog extends AlertDialog {

    public interface DialogListener {
        void onOk();
    }

    public AssOneBtnDialog(Context context, final DialogListener listener, String message) {
        super(context);
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.cl_sure), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read only on tap, so a null one fails then, not at construction.
                listener.onOk();
            }
        });
    }
}
