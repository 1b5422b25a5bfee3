/*
 * Wraps an untitled Dialog that shows a user's name and contact with a confirm button and a close
 * icon. The constructor builds the whole view at once, so the chained setters and show can be
 * called right after construction. Confirm actions reach the caller only through
 * OnDialogClickListener.
 */
package com.belrotor.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotor.R;

public class DMShareHintDialog {
    private Context context;
    private Dialog dialog;
    private View mView;
    private TextView mUserNameTxt;
    private TextView mUserContactTxt;
    private TextView mSureTxt;
    private ImageView mCancelImg;
    private OnDialogClickListener mOnDialogClickListener;

    public DMShareHintDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.mOnDialogClickListener = listener;
        return this;
    }

    public DMShareHintDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * 显示dialog
     */
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 返回dialog是否显示
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * 销毁dialog
     */
    public void dismiss() {
        // Checks isShowing first, so calling this on a dialog that is already closed does nothing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void init() {
        dialog = new Dialog(context, R.style.Translucent_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
        mView = LayoutInflater.from(context).inflate(R.layout.dm_dialog_device_share_hint, null);
        dialog.setContentView(mView);
        // Taps outside the window leave it open.
        dialog.setCanceledOnTouchOutside(false);

        mUserNameTxt = mView.findViewById(R.id.txt_username);
        mUserContactTxt = mView.findViewById(R.id.txt_usercontact);
        mSureTxt = mView.findViewById(R.id.txt_sure);
        mCancelImg = mView.findViewById(R.id.img_cancel);

        // Without a listener, the confirm tap does nothing, not even closing the dialog. With a
        // listener, the dialog is closed before onSure runs.
        mSureTxt.setOnClickListener((v) -> {
            if (mOnDialogClickListener != null) {
                dismiss();
                mOnDialogClickListener.onSure();
            }
        });


        mCancelImg.setOnClickListener((v) -> {
            // The close icon dismisses the dialog without notifying the listener.
            dialog.dismiss();
        });

    }

    /**
     * Returns the same dialog, so the setters and setOnDialogClickListener can be chained before
     * show.
     */
    public DMShareHintDialog setUserName(String text) {
        mUserNameTxt.setText(text);
        return this;
    }

    public DMShareHintDialog setUserContact(String text) {
        mUserContactTxt.setText(text);
        return this;
    }

    public interface OnDialogClickListener {

        void onSure();

    }
}
