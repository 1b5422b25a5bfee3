/*
 * Shows the expiry reminder for a single device, given one HostPayState and a businessSubType,
 * where 0 takes the cloud storage branches and any other value the AI branches. initViews shows
 * the device caption from a host lookup, finds the channel entry whose subtype matches to build an
 * expiry line with its end date and remaining days, and shows the no-reminder toggle if
 * PayConstant supports it for that subtype. Close dismisses, the toggle flips its state, and buy
 * dismisses before forwarding the Host to the registered listener. dismiss writes the ignore time
 * under the cloud or AI key and logs statistics events named for the subtype.
 */
package com.belrotor.manager.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotor.R;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DMCloudExpireOneDeviceDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set before initViews for the name and expiry line to be filled, and before a buy
     * click, which reads its hostId.
     */
    private HostPayState hostPayState;
    /**
     * Selects which channel entry to show, which string to use, and which preference key and
     * statistics event names dismiss uses.
     */
    private int businessSubType;
    private Context context;


    private StringTextView tvBuy;
    private StringTextView tvDeviceName;
    private RelativeLayout rlClose;
    private ImageView ivTopBg;
    private LinearLayout llNotPtompt;
    private ImageView ivNotPtompState;
    private TextView tvNotPromptAgain;
    private StringTextView tvExpireTip;

    private boolean isSelectNotPtompt;
    private boolean isRecordMob = true;

    /**
     * Skips initViews, so the dialog has no content view or listeners.
     */
    public DMCloudExpireOneDeviceDialog(Context context) {
        super(context);
    }

    /**
     * Leaves hostPayState null and businessSubType 0, so the name and expiry line stay at their
     * layout defaults.
     */
    public DMCloudExpireOneDeviceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    /**
     * The fields are assigned before initViews because it reads both.
     */
    public DMCloudExpireOneDeviceDialog(Context context, HostPayState hostPayState, int businessSubType, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.hostPayState = hostPayState;
        this.businessSubType = businessSubType;
        initViews();
    }

    protected void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dm_dialog_cloud_expire_one_device, null);
        tvBuy = view.findViewById(R.id.tv_buy);
        tvDeviceName = view.findViewById(R.id.tv_device_name);

        // 防止触摸消失
        this.setCanceledOnTouchOutside(false);

        rlClose = view.findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
        ivTopBg = view.findViewById(R.id.iv_bg);

        llNotPtompt = (LinearLayout) view.findViewById(R.id.ll_not_ptompt);
        ivNotPtompState = (ImageView) view.findViewById(R.id.iv_not_ptompt_select_state);
        tvNotPromptAgain = (TextView) view.findViewById(R.id.tv_not_prompt_again_days);
        tvExpireTip = (StringTextView) view.findViewById(R.id.tv_expire_tip);

        // Unlike the list dialog, support and day count are looked up with this dialog's own
        // subtype.
        if (PayConstant.isExpireGuideNoReminderSupport(businessSubType)) {
            llNotPtompt.setVisibility(View.VISIBLE);
            int deviceListNoReminderDay = PayConstant.getDeviceListNoReminderDay(businessSubType);
            // A configured 0 or negative falls back to 7; a positive value such as 3 is used as
            // is.
            int day = deviceListNoReminderDay <= 0 ? 7 : deviceListNoReminderDay;
            tvNotPromptAgain.setText(BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_not_prompt_again_days), day));
        } else {
            llNotPtompt.setVisibility(View.GONE);
        }
        tvBuy.setOnClickListener(this);
        llNotPtompt.setOnClickListener(this);

        if (hostPayState != null) {
            Host host = TDDataSDK.getInstance().getHostById(hostPayState.hostId);
            // If the host lookup returns null, the name label keeps its layout text.
            if (host != null) {
                setDeviceName(host.getStrCaption());
            }
            List<HostPayState.ChannelPayState> cPayDataList = hostPayState.cPayDataList;
            if (cPayDataList != null && !cPayDataList.isEmpty()) {
                // 云到期日期
                for (HostPayState.ChannelPayState channelPayState : cPayDataList) {
                    if (channelPayState == null) {
                        continue;
                    }
                    int days = channelPayState.getDays();
                    if (channelPayState.getBusinessSubType() == businessSubType) {
                        String dateStr;
                        // A positive count shows the remaining-days text; 0 or a negative count
                        // shows the "today" text instead.
                        if (days > 0) {
                            dateStr = BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_expire_remaining_days_paren), days);
                        } else {
                            dateStr = BCLStringUtils.getString(R.string.dm_expire_remaining_today);
                        }
                        // Subtypes other than 0 and 1 match a channel but leave the expiry line
                        // unchanged.
                        if (businessSubType == 0) {
                            tvExpireTip.setText(BCLStringUtils.format("%s%s", BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_cloud_storage_expire_time), convertDateFormat(channelPayState.getEndTime())), dateStr));
                        } else if (businessSubType == 1) {
                            tvExpireTip.setText(BCLStringUtils.format("%s%s", BCLStringUtils.format(BCLStringUtils.getString(R.string.dm_ai_event_expire_time), convertDateFormat(channelPayState.getEndTime())), dateStr));
                        }
                        // Only the first channel whose subtype matches is shown.
                        break;
                    }
                }
            }

        }

        ivTopBg.setImageResource(R.mipmap.dm_cloud_expire_top_bg);
        setContentView(view);
    }

    /**
     * Cuts a timestamp of the form yyyy-MM-dd HH:mm:ss down to yyyy-MM-dd; if parsing fails, the
     * stack trace is printed and the input is returned unchanged.
     */
    public String convertDateFormat(String originalDate) {
        try {
            // 定义原始日期格式
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 解析日期字符串为 Date 对象
            java.util.Date date = originalFormat.parse(originalDate);
            // 定义目标日期格式
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");

            // 转换 Date 对象为目标格式字符串
            return targetFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return originalDate;
    }


    public void setDeviceName(String deviceName) {
        // Builds the label string, a colon, then the caption, with no space between them.
        String text = String.format("%s:%s",
                BCLStringUtils.getString(R.string.cl_device_is_update1),
                deviceName
        );
        tvDeviceName.setText(text);
    }

    private OnBuyCloudClickListener buyCloudClickListener;

    public void setBuyCloudClickListener(OnBuyCloudClickListener listener) {
        this.buyCloudClickListener = listener;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            isRecordMob = true;
            this.dismiss();
        } else if (id == R.id.ll_not_ptompt) {
            isRecordMob = true;
            if (!isSelectNotPtompt) {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_select);
            } else {
                ivNotPtompState.setImageResource(R.drawable.dm_free_prompt_nomal);
            }
            isSelectNotPtompt = !isSelectNotPtompt;
        } else if (id == R.id.tv_buy) {
            // Cleared before dismiss so a purchase does not log the close event.
            isRecordMob = false;
            dismiss();
            // Requires hostPayState to be non-null; the Host may still be null and is passed on
            // as-is.
            Host host = TDDataSDK.getInstance().getHostById(hostPayState.hostId);
            if (buyCloudClickListener != null) {
                buyCloudClickListener.onBuyCloudClick(host, businessSubType);
            }
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (isSelectNotPtompt) {
            // 云存储
            if (businessSubType == 0) {
                StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_no_reminder");
                if (hostPayState != null) {
                    // The timestamp is stored for this one host only.
                    long time = System.currentTimeMillis();
                    AppUtils.saveIgnoreExpireTime(context, time, hostPayState.hostId);
                }
            } else {
                StatisticManager.getInstance().onEvent(context, "VSM_ai_expireGuide_no_reminder");
                if (hostPayState != null) {
                    long time = System.currentTimeMillis();
                    AppUtils.saveAIIgnoreExpireTime(context, time, hostPayState.hostId);
                }
            }

        }
        if (isRecordMob) {
            isRecordMob = false;
            // 云存储
            if (businessSubType == 0) {
                StatisticManager.getInstance().onEvent(context, "VSM_expireGuide_close_dialog");
            } else {
                StatisticManager.getInstance().onEvent(context, "VSM_ai_expireGuide_close_dialog");
            }
        }
    }

    /**
     * Only replaces the field that buy and dismiss use; the views built in initViews are not
     * refreshed.
     */
    public void updateData(HostPayState hostPayState) {
        this.hostPayState = hostPayState;
    }

    public interface OnBuyCloudClickListener {
        void onBuyCloudClick(Host hostPayState, int businessSubType);
    }
}
