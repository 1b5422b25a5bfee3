/*
 * Shows a free-trial offer dialog in two variants chosen by busSubType: 0 for the ordinary
 * cloud-storage package and 1 for the AI package. The variant picks the header image, the texts
 * and which support flag decides whether the do-not-remind row appears. The free-trial and close
 * buttons only forward to the listener. The do-not-remind row toggles a flag that dismiss later
 * records as a statistics event and saves per host id. setDialogTip can replace the availability
 * text with the host name and a trial length parsed from JSON.
 */
package com.renvoro.buy.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.provider.OnFreePackageDialogListener;

/**
 * 免费试用套餐弹框
 */
public class VSMFreePackageDialog extends Dialog implements View.OnClickListener {
    private int busSubType; // 0 普通云存储套餐，1 AI套餐
    private ImageView ivNotPtompState;
    private TextView tvTitle, tvFreeAvailable;
    private LinearLayout llNotPrompt;
    private RelativeLayout rlClose;
    private TextView btnFreeTrial;
    private Context context;
    /**
     * Starts false, is flipped by each tap on the do-not-remind row and is read only in dismiss.
     */
    private boolean isSelectNotPtompt;
    private OnFreePackageDialogListener listener;
    private String fromType;
    private String hostId;

    /**
     * busSubType is assigned before initViews runs, because initViews reads it to pick the
     * variant.
     */
    public VSMFreePackageDialog(Context context, int theme, int busSubType) {
        super(context, theme);
        this.context = context;
        this.busSubType = busSubType;
        initViews();
    }

    /**
     * busSubType keeps its default of 0 here, so this constructor builds the cloud-storage
     * variant.
     */
    public VSMFreePackageDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
    }

    /**
     * No content view is built here, so the view fields stay null.
     */
    public VSMFreePackageDialog(Context context) {
        super(context);
    }

    protected void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_free_trial, null);
        ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvFreeAvailable = (TextView) view.findViewById(R.id.tv_free_available);
        btnFreeTrial = (TextView) view.findViewById(R.id.btn_free_trial);
        llNotPrompt = (LinearLayout) view.findViewById(R.id.ll_not_ptompt);
        rlClose = (RelativeLayout) view.findViewById(R.id.rl_close);
        ivNotPtompState = (ImageView) view.findViewById(R.id.iv_not_ptompt_select_state);


        //title和图片区别
        if (busSubType == 0) { //普通套餐
            ivBg.setImageResource(R.mipmap.vsm_free_trial_top_bg);
            tvTitle.setText(BCLStringUtils.getString(R.string.vsm_free_cloud_storage_tips));
            tvFreeAvailable.setText(BCLStringUtils.getString(R.string.vsm_free_cloud_storage_available));
        } else if (busSubType == 1) { //AI套餐
            ivBg.setImageResource(R.mipmap.vsm_free_ai_top_bg);
            tvTitle.setText(BCLStringUtils.getString(R.string.vsm_free_ai_event_tips));
            tvFreeAvailable.setText(BCLStringUtils.getString(R.string.vsm_free_ai_event_available));
        }

        btnFreeTrial.setOnClickListener(this);
        llNotPrompt.setOnClickListener(this);
        rlClose.setOnClickListener(this);

        //不再提示功能
        boolean isSupportNotPrompt = false;
        if (busSubType == 0) {
            isSupportNotPrompt = PayConstant.isFreeBuyShowNoReminderSupport();
        } else if (busSubType == 1) {
            isSupportNotPrompt = PayConstant.isAIFreeBuyShowNoReminderSupport();
        }
        if (isSupportNotPrompt) {
            llNotPrompt.setVisibility(View.VISIBLE);
        } else {
            llNotPrompt.setVisibility(View.GONE);
        }

        setContentView(view);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_free_trial) {
            //免费试用
            if (listener != null) {
                listener.onFreeTrial();
            }

        } else if (i == R.id.ll_not_ptompt) {
            //不再提示
            if (!isSelectNotPtompt) {
                ivNotPtompState.setImageResource(R.drawable.vsm_free_prompt_select);
            } else {
                ivNotPtompState.setImageResource(R.drawable.vsm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;

        } else if (i == R.id.rl_close) {
            //关闭
            if (listener != null) {
                listener.onClose();
            }
        }
    }


    @Override
    public void dismiss() {
        // On each dismiss, the event is logged only when do-not-remind is selected. The choice is
        // saved either way, so a false value is also written for the current hostId.
        super.dismiss();
        if (isSelectNotPtompt) {
            if (busSubType == 0) {
                //点击不再提示
                StatisticManager.getInstance().onEvent(context, "VSM_free_buy_no_reminder");
            } else if (busSubType == 1) {
                //点击不再提示
                StatisticManager.getInstance().onEvent(context, "VSM_ai_free_buy_no_reminder");
            }
        }
        if (busSubType == 0) {
            AppUtils.saveIgnoreUpgradeState(isSelectNotPtompt, hostId);
        } else if (busSubType == 1) {
            AppUtils.saveAIEventIgnoreUpgradeState(isSelectNotPtompt,hostId);
        }
    }

    /**
     * Returns without changing the text when info is empty, the JSON yields no bean or no ext
     * object, or anything throws. The text from initViews then stays.
     */
    public void setDialogTip(String info, String hostName) {
        String strTip = "";
        if (TextUtils.isEmpty(info)) {
            return;
        }

        String strMonths = "";
        float months = 0;

        ResponsePackage.ContentBean contentBean;

        try {
            contentBean = new Gson().fromJson(info, ResponsePackage.ContentBean.class);
            if (contentBean == null) {
                return;
            }
            ResponsePackage.ContentBean.ExtBean bean = contentBean.getExtObject();
            if (bean == null) {
                return;
            }
            months = bean.getMonths();
            // Fractions of a month become days at 31 per month, truncated: 0.5 gives (int) 15.5 =
            // 15 days and 0.25 gives 7 days. Whole values are truncated too, so 2.7 shows as 2
            // months.
            if (months < 1) {
                //小于1， 显示天数
                strMonths = BCLStringUtils.format("%d%s", (int) (months * 31), BCLStringUtils.getString(R.string.vsm_day_unit));
            } else {
                strMonths = BCLStringUtils.format("%d%s", (int) months, BCLStringUtils.getString(R.string.vsm_capacity_month));
            }

            // For busSubType values other than 0 or 1, strTip stays empty and the availability
            // text is cleared.
            if (busSubType == 0) {
                strTip = String.format("%s%s%s%s%s", BCLStringUtils.getString(R.string.vsm_receive_then), BCLStringUtils.getString(R.string.cl_device_is_update1) + ":", hostName, BCLStringUtils.getString(R.string.vsm_free_trial_cloud_secure_storage), strMonths);
            } else if (busSubType == 1) {
                strTip = String.format("%s%s%s%s%s", BCLStringUtils.getString(R.string.vsm_receive_then), BCLStringUtils.getString(R.string.cl_device_is_update1) + ":", hostName, BCLStringUtils.getString(R.string.vsm_free_trial_smart_features), strMonths);
            }
            tvFreeAvailable.setText(strTip);
        } catch (Exception e) {
            return;
        }
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * Used by dismiss as the key under which the do-not-remind choice is saved.
     */
    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public void setListener(OnFreePackageDialogListener listener) {
        this.listener = listener;
    }
}
