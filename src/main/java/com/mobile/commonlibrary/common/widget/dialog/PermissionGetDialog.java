/*
 * Alert dialog whose body is a custom text view holding the message, in which the first occurrence
 * of each of two resource strings becomes a tappable span calling the matching listener method. OK
 * calls onOk; Cancel has no listener and only closes the dialog.
 */
package com.mobile.commonlibrary.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.mobile.commonlibrary.R;

/**
 * Tells why a permission is asked for before the system asks. The user agreement and privacy policy
 * titles in the message are links; OK goes on to the request, Cancel closes the dialog.
 */
public class PermissionGetDialog extends AlertDialog {

    public interface DialogListener {
        void onOk();

        void onClickPrivate();

        void onClickUserArgment();
    }

    public PermissionGetDialog(Context context, final DialogListener listener, String message) {
        super(context);
        SpannableString text = new SpannableString(message);
        link(text, context.getString(R.string.cl_tips_content_user_argment), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClickUserArgment();
            }
        });
        link(text, context.getString(R.string.cl_tips_content_privacy), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClickPrivate();
            }
        });
        TextView messageView = new TextView(context);
        // 20 dp in pixels; at a density of 3.0 this gives 60 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        messageView.setPadding(padding, padding, padding, 0);
        messageView.setText(text);
        // Without a link movement method, taps on the spans would not reach their onClick.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        setView(messageView);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cl_cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.cl_sure), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onOk();
            }
        });
    }

    /**
     * Marks the first match of title in text; an empty title or one not found leaves the text
     * unlinked. For the message "Read the Privacy Policy" and the title "Privacy Policy", start is
     * 9 and the span covers 9 to 23.
     */
    private static void link(SpannableString text, String title, ClickableSpan span) {
        int start = text.toString().indexOf(title);
        if (!title.isEmpty() && start >= 0) {
            text.setSpan(span, start, start + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
