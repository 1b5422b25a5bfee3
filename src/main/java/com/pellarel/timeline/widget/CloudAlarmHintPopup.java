/*
 * Builds a white vertical panel in code from a hint line and a blue link line. A tap on the link
 * closes the popup first and then notifies the listener, if one is set.
 */
package com.pellarel.timeline.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellarel.R;

import razerdp.basepopup.BasePopupWindow;

/** Why today's cloud playback may be empty (only alarms are recorded), with a way to the alarm settings. */
public class CloudAlarmHintPopup extends BasePopupWindow {
    public interface OnCheckClickListener {
        void onCheck();
    }

    /**
     * May stay null; the link then only closes the popup.
     */
    private OnCheckClickListener listener;

    public CloudAlarmHintPopup(Context context, boolean isLandscape) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        TextView hint = new TextView(context);
        hint.setText(R.string.cw_cloud_alarm_hint);
        content.addView(hint);
        TextView check = new TextView(context);
        check.setText(R.string.cw_cloud_alarm_check);
        check.setTextColor(Color.rgb(30, 111, 217));
        // Dismissing before the callback means the popup is already closed when the listener runs.
        check.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCheck();
            }
        });
        content.addView(check);
        setContentView(content);
    }

    public void setOnCheckClickListener(OnCheckClickListener listener) {
        this.listener = listener;
    }
}
