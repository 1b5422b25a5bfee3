/*
 * Fills one list row per SIM card record of a device: where the card sits, whether it is enabled
 * or selectable, which operator it uses, its grouped card number, and the tap actions for
 * recharge, copy and switching. A recharge tap shows a progress dialog and asks TDDataSDK for the
 * RECHARGE_TIP text. A usable reply with ret 0 opens a notice dialog whose confirm leads to
 * goToRecharge; an empty, failed, malformed or non-zero reply goes straight to goToRecharge.
 * goToRecharge picks a recharge URL by the card's factory type and opens it in the browser with
 * the ICCID appended. Switching is handed to the host through OnSwitchSimCallBack, and
 * setSupportSwitch decides both the selectable look and whether row taps switch at all.
 */
package com.LorsaLix.simmanage.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.LorsaLix.R;
import com.LorsaLix.remotesetting.util.P2PV3DCMTextUtil;
import com.LorsaLix.simmanage.view.P2PV3DCMDeviceSIMManageActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.DeviceSIMCardInfo;
import com.mobile.basesdk.callback.TDDataSDKLisenter;
import com.mobile.commonlibrary.common.bean.SimFactoryTypeInfo;
import com.mobile.commonlibrary.common.common.ViewMap;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.mobile.commonlibrary.common.utils.WebUtils;
import com.mobile.commonlibrary.common.widget.dialog.CloudUsageRuleNoticeDlg;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.statisticmodule.manager.StatisticManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Binds DeviceSIMCardInfo items into rows built from p2pv3_dcm_item_device_sim_info, using its own
 * ViewHolder so the row views are looked up once per inflated row.
 */
public class P2PV3DCMDeviceSIMInfoAdapter extends BaseQuickAdapter<DeviceSIMCardInfo, P2PV3DCMDeviceSIMInfoAdapter.ViewHolder> {

    /**
     * Used for resources, statistics and the clipboard, and cast to
     * P2PV3DCMDeviceSIMManageActivity when recharge is tapped, so recharge needs the adapter to be
     * created with that activity.
     */
    private Context context;
    /**
     * Starts false; convert reads it at bind time, so rows already bound keep their look until
     * they are bound again.
     */
    private boolean isSupportSwitch;
    /**
     * Holds at most one recharge notice dialog; a previous one is dismissed before a new one is
     * created.
     */
    private CloudUsageRuleNoticeDlg cloudStorageUsageRulesDialog;
    /**
     * May stay null, in which case tapping a disabled card does nothing.
     */
    private OnSwitchSimCallBack onSwitchSimCallBack;
    /**
     * Receives the record of a card that is not enabled when the user taps its row while switching
     * is supported.
     */
    public interface OnSwitchSimCallBack{
        void onSwitchSimCallBack(DeviceSIMCardInfo deviceSIMCardInfo);
    }

    public void setOnSwitchSimCallBack(OnSwitchSimCallBack onSwitchSimCallBack) {
        this.onSwitchSimCallBack = onSwitchSimCallBack;
    }

    /**
     * mContext is kept as context; the base class's own mContext is also read when binding and
     * copying.
     */
    public P2PV3DCMDeviceSIMInfoAdapter(Context mContext, List<DeviceSIMCardInfo> mData) {
        super(R.layout.p2pv3_dcm_item_device_sim_info, mData);
        this.context = mContext;
    }


    @Override
    protected void convert(ViewHolder helper, DeviceSIMCardInfo item) {
        // A null record leaves the row exactly as the recycled view had it.
        if (item == null){
            return;
        }
        // Card type 1 gets the in-card label and shows either the recharge button or the lifetime
        // badge; every other type gets the out-card label and hides both, so recycled rows never
        // keep stale buttons.
        if (item.getCardType() == 1){
            helper.tvSimLocation.setText(BCLStringUtils.getString(R.string.p2pv3_dcm_sim_location_in));
            helper.tvSimLocation.setText(BCLStringUtils.getString(R.string.p2pv3_dcm_sim_in_card));
            // Lifetime 1 swaps the recharge button for the badge, whose background follows the
            // enabled flag.
            if (item.getLifetime() == 1){
                helper.tvSimRecharge.setVisibility(View.GONE);
                helper.tvLifeTime.setVisibility(View.VISIBLE);
                if (item.getCardEnable() == 1){
                    helper.tvLifeTime.setBackgroundResource(R.mipmap.p2pv3_dcm_life_time_enable);
                }else{
                    helper.tvLifeTime.setBackgroundResource(R.mipmap.p2pv3_dcm_life_time_unenable);
                }
            }else{
                helper.tvSimRecharge.setVisibility(View.VISIBLE);
                helper.tvLifeTime.setVisibility(View.GONE);
            }
        }else{
            helper.tvSimLocation.setText(BCLStringUtils.getString(R.string.p2pv3_dcm_sim_out_card));
            helper.tvSimRecharge.setVisibility(View.GONE);
            helper.tvLifeTime.setVisibility(View.GONE);
        }

        // Every branch sets visibility and colour both ways, because rows are reused for other
        // cards.
        if (item.getCardEnable() == 1){

            // With switching on, the enabled card shows the selected icon and the select tag;
            // without it, a plain enabled icon and no tag.
            if (isSupportSwitch){
                helper.ivSimState.setImageResource(R.drawable.p2pv3_dcm_sim_info_enable_select_bg);
                helper.tvSimSelect.setVisibility(View.VISIBLE);
            }else{
                helper.ivSimState.setImageResource(R.drawable.p2pv3_dcm_sim_info_enable_bg);
                helper.tvSimSelect.setVisibility(View.GONE);
            }

            helper.llSimState.setBackground(ContextCompat.getDrawable(context,R.drawable.p2pv3_dcm_sim_enable_state));
            helper.tvSimSplit.setVisibility(View.VISIBLE);
            helper.tvSimState.setVisibility(View.VISIBLE);
            helper.tvSim.setTextColor(ThemeUtils.getThemeColor(context,R.attr.Style_Color));
        }else{
            helper.ivSimState.setImageResource(R.drawable.p2pv3_dcm_sim_info_unenable_bg);
            helper.llSimState.setBackground(ContextCompat.getDrawable(context,R.drawable.p2pv3_dcm_sim_unenable_state));
            helper.tvSimSplit.setVisibility(View.GONE);
            helper.tvSimState.setVisibility(View.GONE);
            helper.tvSim.setTextColor(ContextCompat.getColor(mContext, R.color.p2pv3_device_add_default_txt2));
        }

        // setOperatorName returns 1 to 4 for a known operator, else 0, which falls to the unknown
        // label below; these literals must stay in step with the constants.
        int type = setOperatorName(item.getOperatorID());
        if (type == 1) {
            helper.tvSimOperator.setText(String.format("%s : %s",BCLStringUtils.getString(R.string.p2pv3_dcm_operator), BCLStringUtils.getString(R.string.p2pv3_dcm_china_mobile)));
        } else if (type == 2) {
            helper.tvSimOperator.setText(String.format("%s : %s",BCLStringUtils.getString(R.string.p2pv3_dcm_operator), BCLStringUtils.getString(R.string.p2pv3_dcm_china_telecom)));
        } else if (type == 3) {
            helper.tvSimOperator.setText(String.format("%s : %s",BCLStringUtils.getString(R.string.p2pv3_dcm_operator), BCLStringUtils.getString(R.string.p2pv3_dcm_china_unicom)));
        } else if (type == 4) {
            helper.tvSimOperator.setText(String.format("%s : %s",BCLStringUtils.getString(R.string.p2pv3_dcm_operator), BCLStringUtils.getString(R.string.p2pv3_dcm_china_radio_television)));
        }else{
            helper.tvSimOperator.setText(String.format("%s : %s",BCLStringUtils.getString(R.string.p2pv3_dcm_operator), BCLStringUtils.getString(R.string.p2pv3_dcm_bind_share_unknow)));
        }

        // Only a 20-character ICCID is grouped, e.g. 12345678901234567890 becomes 1234 5678 9012
        // 3456 7890; other lengths are shown as they are, and an empty one clears text left by a
        // recycled row.
        if (!P2PV3DCMTextUtil.isEmpty(item.getICCID())){
            String text = "";
            if (item.getICCID().length() == 20){
                text = groupedString(item.getICCID());
            }else{
                text = item.getICCID();
            }
            helper.tvSimID.setText(text);
        } else {
            helper.tvSimID.setText("");
        }

        // Listeners are set again on every bind so that they capture the current item rather than
        // one from a recycled row.
        helper.tvSimRecharge.setOnClickListener(v -> {
            // Rapid repeat taps are ignored so only one request and dialog start.
            if (AppUtils.isContinuousClick())
                return;
            if (context == null){
                return;
            }
            StatisticManager.getInstance().onEvent(context, "P2PV3DCM_onClickSimRecharge");

            P2PV3DCMDeviceSIMManageActivity manageActivity = (P2PV3DCMDeviceSIMManageActivity) context;
            if (manageActivity == null){
                return;
            }
            FragmentManager fragmentManager = manageActivity.getSupportFragmentManager();
            if (fragmentManager == null){
                return;
            }
            // Shown before the request; both the success and failure callbacks hide it.
            manageActivity.showMyProgressDialog();
            TDDataSDK.getInstance().getSystemInfoById(RECHARGE_TIP, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String s) {
                    if (manageActivity == null){
                        return;
                    }
                    manageActivity.hiddenProgressDialog();
                    // An empty reply still lets the user recharge, just without the notice.
                    if (TextUtils.isEmpty(s)){
                        BCLLog.e("TextUtils.isEmpty(result)");
                        goToRecharge(item);
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // optInt gives 0 when ret is missing, while getString throws when content
                        // is missing, and that exception is caught below and leads to recharge.
                        int retCode = jsonObject.optInt("ret");
                        String content = jsonObject.getString("content");
                        if (TextUtils.isEmpty(content)){
                            BCLLog.e("TextUtils.isEmpty(content)");
                            goToRecharge(item);
                            return;
                        }
                        // The content is turned into a URL for the current language; no URL means
                        // there is nothing to show, so recharge goes ahead.
                        String webUrl = PayCloudUtils.getRechargeTipInfoBylanguage(content);
                        if (TextUtils.isEmpty(webUrl)){
                            BCLLog.e("TextUtils.isEmpty(webUrl)");
                            goToRecharge(item);
                            return;
                        }
                        // Only ret 0 shows the notice; any other code goes straight to recharge.
                        if (retCode == 0) {
                            // Dismissing and clearing first keeps two notice dialogs from stacking
                            // when recharge is tapped again.
                            if (cloudStorageUsageRulesDialog != null) {
                                cloudStorageUsageRulesDialog.dismiss();
                                cloudStorageUsageRulesDialog = null;
                            }

                            cloudStorageUsageRulesDialog = CloudUsageRuleNoticeDlg.newInstance(BCLStringUtils.getString(R.string.cl_tips), webUrl);
                            cloudStorageUsageRulesDialog.show(fragmentManager, "DIALOG_CLOUD_USAGE_NOTICE");
                            // Confirm continues to recharge; cancel leaves the user on the list
                            // with nothing opened.
                            cloudStorageUsageRulesDialog.setListener(new CloudUsageRuleNoticeDlg.CloudUsageRuleListener() {
                                @Override
                                public void confirm() {
                                    goToRecharge(item);
                                }

                                @Override
                                public void canCel() {

                                }
                            });
                        } else {
                            goToRecharge(item);
                        }
                    } catch (Exception e) {
                        goToRecharge(item);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    if (manageActivity == null){
                        return;
                    }
                    manageActivity.hiddenProgressDialog();
                    BCLLog.e("onError errorCode == " + errorCode);
                    goToRecharge(item);
                }
            });
        });


        // Copies the text as displayed, so a grouped 20-character ICCID is copied with its spaces.
        helper.tvSimCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The statistics value tells in-card copies from out-card copies, using the same
                // type 1 test as the label.
                if (item.getCardType() == 1){
                    StatisticManager.getInstance().onEvent(context, "P2PV3DCM", ViewMap.param("key_p2pv3dcm_onclick", "value_p2pv3_dcm_copy_in_card_no"));
                }else{
                    StatisticManager.getInstance().onEvent(context, "P2PV3DCM", ViewMap.param("key_p2pv3dcm_onclick", "value_p2pv3_dcm_copy_out_card_no"));
                }

                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("label", helper.tvSimID.getText().toString()));
                ToastUtils.showShort(BCLStringUtils.getString(R.string.p2pv3_dcm_have_copy));
            }
        });

        // Only a card that is not enabled can be switched to; tapping the enabled card or tapping
        // with switching off does nothing.
        helper.clSimInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSupportSwitch && item.getCardEnable() != 1){
                    if (onSwitchSimCallBack != null){
                        onSwitchSimCallBack.onSwitchSimCallBack(item);
                    }
                }
            }
        });
    }

    /**
     * Runs after the notice is confirmed or whenever the notice path cannot be used; it returns
     * quietly without a context or card.
     */
    private void goToRecharge(DeviceSIMCardInfo deviceSIMCardInfo){
       if (context == null || deviceSIMCardInfo == null){
            return;
       }

        // The app config URL is the default; the first list entry whose factory type matches the
        // card replaces it, and later matches are ignored.
        List<SimFactoryTypeInfo> simFactoryTypeInfoList = AppUtils.getSimFactoryTypeInfoList(context);
        String defaultSimRechargeUrl = AppConfigUtil.getInstance().getSIMRechargeUrl();
        String rechargeUrl = defaultSimRechargeUrl;
        if (simFactoryTypeInfoList != null && !simFactoryTypeInfoList.isEmpty()){
            for (SimFactoryTypeInfo simFactoryTypeInfo : simFactoryTypeInfoList) {
                if(simFactoryTypeInfo.getSimFactoryType() == deviceSIMCardInfo.getSimFactoryType()){
                    rechargeUrl = simFactoryTypeInfo.getSimRechargeUrl();
                    break;
                }
            }
        }

        // A null ICCID becomes an empty string and others are trimmed; it is appended with no
        // separator, so the base URL itself carries whatever prefix the ICCID needs.
        String iccid = deviceSIMCardInfo.getICCID() == null ? "" : deviceSIMCardInfo.getICCID().trim();
        WebUtils.openWebWithUrlInBrowser(context, rechargeUrl + iccid);
    }

    /**
     * 设置运营商名称
     *
     * @param operatorID
     */
    private int setOperatorName(String operatorID) {
        // A null or empty ID is logged and treated as unknown.
        if (P2PV3DCMTextUtil.isEmpty(operatorID)) {
            BCLLog.e("TextUtil.isEmpty(operatorID)");
            return UNKNOW;
        }
        // Exact string matches on the listed codes only; any other code, including one with extra
        // spaces, returns UNKNOW.
        if (operatorID.equals("46000") || operatorID.equals("46002") || operatorID.equals("46007")) {
            //中国移动
            return CHINA_MOBILE;
        } else if (operatorID.equals("46003") || operatorID.equals("46005") || operatorID.equals("46011")) {
            //中国电信
            return CHINA_TELECOM;
        } else if (operatorID.equals("46001") || operatorID.equals("46006") || operatorID.equals("46009")) {
            //中国联通
            return CHINA_UNICOM;
        } else if (operatorID.equals("46015")) {
            //中国广电
            return CHINA_RADIO_TELEVISION;
        }

        return UNKNOW;
    }


    /**
     * Return values of setOperatorName; convert compares against the literals 1 to 4, so changing
     * a value here changes which label is shown.
     */
    private static final int UNKNOW = 0;
    private static final int CHINA_MOBILE = 1;
    private static final int CHINA_TELECOM = 2;
    private static final int CHINA_UNICOM = 3;
    private static final int CHINA_RADIO_TELEVISION = 4;

    /**
     * Key passed to getSystemInfoById to fetch the recharge notice content.
     */
    private static final String RECHARGE_TIP = "4G_RECHARGE_TIP";

    /**
     * Each field is looked up once in the constructor and reused on every later bind of the row.
     */
    public class ViewHolder extends BaseViewHolder {
        private ConstraintLayout clSimInfo;
        private ImageView ivSimState;
        private TextView tvSimSelect;
        private TextView tvSimSplit;
        private LinearLayout llSimState;
        private TextView tvSimState;
        private TextView tvSim;
        private TextView tvSimLocation;

        private TextView tvSimOperator;
        private TextView tvSimID;
        private TextView tvSimRecharge;
        private TextView tvSimCopy;
        private TextView tvLifeTime;

        /**
         * Each id must exist in the row layout, since convert uses every field without checking it
         * for null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            clSimInfo = itemView.findViewById(R.id.cl_sim_info);
            ivSimState = itemView.findViewById(R.id.iv_sim_state);
            tvSimSelect = itemView.findViewById(R.id.tv_sim_select);
            tvSimSplit = itemView.findViewById(R.id.tv_sim_split);
            llSimState = itemView.findViewById(R.id.ll_sim_state);
            tvSimState = itemView.findViewById(R.id.tv_sim_state);
            tvSimLocation = itemView.findViewById(R.id.tv_sim_location);
            tvSim = itemView.findViewById(R.id.tv_sim);

            tvSimID = itemView.findViewById(R.id.tv_sim_id);
            tvSimOperator = itemView.findViewById(R.id.tv_sim_operator);
            tvSimRecharge = itemView.findViewById(R.id.tv_sim_recharge);
            tvSimCopy = itemView.findViewById(R.id.tv_sim_id_copy);
            tvLifeTime = itemView.findViewById(R.id.tv_life_time);
        }
    }

    /**
     * Call before the list binds, or rebind it afterwards, for the new look and tap behaviour to
     * show.
     */
    public void setSupportSwitch(boolean isSupportSwitch) {
        this.isSupportSwitch = isSupportSwitch;
    }

    /**
     * Walks the string once, putting a space before each index that is a multiple of four, e.g.
     * ABCDEFGHIJ becomes ABCD EFGH IJ, with no trailing space.
     */
    private String groupedString(String serialNumber) {
        if (TextUtils.isEmpty(serialNumber)) {
            return "";
        }

        StringBuilder formattedStringBuilder = new StringBuilder();

        // a space between every group of four characters
        for (int i = 0; i < serialNumber.length(); i++) {
            // Skipping index 0 keeps the result from starting with a space.
            if (i % 4 == 0 && i != 0) {
                formattedStringBuilder.append(" ");
            }
            formattedStringBuilder.append(serialNumber.charAt(i));
        }

        return formattedStringBuilder.toString();
    }
}
