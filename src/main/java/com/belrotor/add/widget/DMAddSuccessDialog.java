/*
 * Lists the results of a batch add. updateList rebuilds the rows from scratch, one inflated
 * TextView per HostAddState. Each row shows the host's caption and either the success text or the
 * stored failure message, in a color chosen by the outcome. The sure button dismisses the dialog
 * and then calls the listener.
 */
package com.belrotor.add.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrotor.R;
import com.belrotor.add.bean.HostAddState;

import java.util.List;

/**
 * 批量添加完成的对话框：每台设备一行（名称和结果），点完成交给 OnSureListener
 */
public class DMAddSuccessDialog extends Dialog {
    private final LinearLayout llResult;

    public DMAddSuccessDialog(Context context, int themeResId, final OnSureListener listener) {
        super(context, themeResId);
        setContentView(R.layout.dm_add_success_dialog);
        llResult = findViewById(R.id.ll_dm_add_result);
        findViewById(R.id.txt_dm_add_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener must not be null: it is called after dismiss without a null check.
                listener.onClick(DMAddSuccessDialog.this);
            }
        });
    }

    public void updateList(List<HostAddState> hostAddStateList) {
        llResult.removeAllViews();
        for (HostAddState state : hostAddStateList) {
            // The cast requires the item layout's root to be a TextView. attachToRoot is false
            // because the row is added explicitly below.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.dm_add_success_item, llResult, false);
            String result = state.isSuccess() ? getContext().getString(R.string.dm_device_add_success) : state.getStrMsg();
            row.setText(state.getHost().getStrCaption() + "  " + result);
            row.setTextColor(getContext().getResources().getColor(state.isSuccess() ? R.color.password_blue : R.color.red));
            llResult.addView(row);
        }
    }

    public interface OnSureListener {
        void onClick(Dialog dialog);
    }
}
