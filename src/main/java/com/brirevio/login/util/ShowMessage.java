/*
 * Builds one popup around a text view once and then reuses it. setMessageText changes the shared
 * text, and showMessage reopens the popup under whichever anchor it is given.
 */
package com.brirevio.login.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevio.login.R;

/**
 * 输入框下方的提示气泡：showMessage 把气泡放到输入框下，setMessageText 写入提示文字
 */
public class ShowMessage {
    private final PopupWindow popupWindow;
    private final TextView messageText;

    public ShowMessage(Context context) {
        messageText = new TextView(context);
        messageText.setBackgroundResource(R.color.um_message_background);
        messageText.setTextColor(context.getResources().getColor(R.color.um_white));
        // Padding is 8 dp converted to pixels, e.g. 24 px at density 3.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        messageText.setPadding(padding, padding, padding, padding);
        popupWindow = new PopupWindow(messageText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    public void showMessage(View anchor) {
        // showAsDropDown returns without doing anything while the popup is already showing, so the
        // popup is dismissed first to let an open bubble move to a new anchor.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void setMessageText(String message) {
        messageText.setText(message);
    }
}
