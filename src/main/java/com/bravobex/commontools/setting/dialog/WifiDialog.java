/*
 * Wraps a fixed layout as a two-button dialog. Callers fill the texts through string resource ids,
 * and each button click is forwarded to a single WifiDialogDeleget together with the type set by
 * setType. onClick never dismisses the dialog, so closing it is left to the delegate.
 */
package com.bravobex.commontools.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bravobex.R;
import com.bravobex.commontools.setting.constract.WifiSettingDeleget;

/**
 * 无线配置提示框：标题、内容、取消和确认按钮，按钮交给 WifiDialogDeleget（带提示框类型）
 */
public class WifiDialog extends Dialog implements View.OnClickListener {
    /**
     * 手机没有连接到可用的 Wi-Fi
     */
    public static final int DIALOG_TYPE_NOWIFI = 0;

    private final TextView txtTitle;
    private final TextView txtContent;
    private final TextView txtCancle;
    private final TextView txtPost;
    private WifiSettingDeleget.WifiDialogDeleget deleget;
    /**
     * Stays 0, which equals DIALOG_TYPE_NOWIFI, until setType is called.
     */
    private int type;

    public WifiDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content view must be set before the findViewById calls below, otherwise they would
        // return null.
        setContentView(R.layout.mm_wifi_dialog);
        txtTitle = findViewById(R.id.txt_wifi_dialog_title);
        txtContent = findViewById(R.id.txt_wifi_dialog_content);
        txtCancle = findViewById(R.id.txt_wifi_dialog_cancle);
        txtPost = findViewById(R.id.txt_wifi_dialog_post);
        txtCancle.setOnClickListener(this);
        txtPost.setOnClickListener(this);
    }

    /**
     * Both arguments are string resource ids; the post button's text comes only from the layout,
     * since no setter changes it.
     */
    public void setValue(int titleId, int contentId) {
        txtTitle.setText(titleId);
        txtContent.setText(contentId);
    }

    public void setCancleValue(int cancleId) {
        txtCancle.setText(cancleId);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeleget(WifiSettingDeleget.WifiDialogDeleget deleget) {
        this.deleget = deleget;
    }

    @Override
    public void onClick(View v) {
        if (deleget == null) {
            return;
        }
        if (v.getId() == R.id.txt_wifi_dialog_cancle) {
            deleget.onClickCancle(type);
        } else if (v.getId() == R.id.txt_wifi_dialog_post) {
            deleget.onClickPost(type);
        }
    }
}
