/*
 * Binds each SIM card record into a list row that shows where the card sits, whether it is
 * enabled, its operator and its ICCID, and wires two row buttons. The recharge button first asks
 * TDDataSDK for the RECHARGE_TIP system entry and may show a notice dialog built from the reply.
 * It then hands off to goToRecharge, which picks a recharge URL by the adapter's simFactoryType
 * and opens it with the card's ICCID appended. The copy button puts the displayed ICCID on the
 * clipboard. The recharge path needs the adapter's context to be an ADMAddDeviceActivity, and one
 * dialog field is shared by all rows.
 */
package com.zalrevio.add.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.zalrevio.R;
import com.zalrevio.add.bean.ADMDeviceSIMCardInfo;
import com.zalrevio.add.util.ADMTextUtil;
import com.zalrevio.add.view.ADMAddDeviceActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
 * 设备sim卡适配器
 *
 */

public class ADMDeviceSIMInfoAdapter extends BaseQuickAdapter<ADMDeviceSIMCardInfo, ADMDeviceSIMInfoAdapter.ViewHolder> {

    /**
     * System-info key passed to TDDataSDK.getSystemInfoById; its reply decides whether a notice
     * dialog comes before the recharge page.
     */
    private final static String RECHARGE_TIP= "4G_RECHARGE_TIP" ;

    // 中国移动 中国联通 中国电信
    private static final int UNKNOW = 0;
    /**
     * Result codes of setOperatorName; convert maps each one to an operator label, and UNKNOW or
     * any other value falls to the unknown-device label.
     */
    private static final int CHINA_MOBILE = 1;
    private static final int CHINA_TELECOM = 2;
    private static final int CHINA_UNICOM = 3;
    private static final int CHINA_RADIO_TELEVISION = 4;
    private Context context;
    private int lifetime;
    /**
     * Matched against SimFactoryTypeInfo.getSimFactoryType() in goToRecharge to choose a
     * vendor-specific recharge URL.
     */
    private int simFactoryType;
    private int simPackageType;
    /**
     * Only one notice dialog is held for the whole adapter; a new tap dismisses any earlier one
     * before showing another.
     */
    private CloudUsageRuleNoticeDlg cloudStorageUsageRulesDialog;

    public ADMDeviceSIMInfoAdapter(Context context, List<ADMDeviceSIMCardInfo> data, int lifetime, int simFactoryType, int simPackageType) {
        super(R.layout.adm_item_device_sim_info, data);
        this.context = context;
        this.lifetime = lifetime;
        this.simFactoryType = simFactoryType;
        this.simPackageType = simPackageType;
    }

    /**
     * Runs for every bound row, including recycled views, so both branches of each check below set
     * the same views to avoid stale state; a null item leaves the recycled view as it was.
     */
    @Override
    protected void convert(ViewHolder helper, final ADMDeviceSIMCardInfo item) {
        if (item == null) {
            return;
        }
        // Card type 1 is labelled as the in-device card and ends with the recharge button shown;
        // any other type is labelled external and hides it.
        if (item.getCardType() == 1) {
            helper.tvSimLocation.setText(BCLStringUtils.getString(R.string.adm_sim_in_card));
            if(lifetime==1){
                helper.tvSimRecharge.setVisibility(View.GONE);
            }else{
                helper.tvSimRecharge.setVisibility(View.VISIBLE);
            }

            helper.tvSimRecharge.setVisibility(View.VISIBLE);
        } else {
            helper.tvSimLocation.setText(BCLStringUtils.getString(R.string.adm_sim_out_card));
            helper.tvSimRecharge.setVisibility(View.GONE);
        }

        // Enable flag 1 selects the enabled icon, background and theme colour and shows the state
        // text and separator; any other value hides them and greys the label.
        if(item.getEnable()==1){
            helper.ivSimState.setImageResource(R.drawable.adm_sim_info_enable_bg);
            helper.llSimState.setBackground(ContextCompat.getDrawable(context,R.drawable.adm_sim_enable_state));
            helper.tvSimSplit.setVisibility(View.VISIBLE);
            helper.tvSimState.setVisibility(View.VISIBLE);
            helper.tvSim.setTextColor(ThemeUtils.getThemeColor(context, R.attr.Style_Color));
        }else{
            helper.ivSimState.setImageResource(R.drawable.adm_sim_info_unenable_bg);
            helper.llSimState.setBackground(ContextCompat.getDrawable(context,R.drawable.adm_sim_unenable_state));
            helper.tvSimSplit.setVisibility(View.GONE);
            helper.tvSimState.setVisibility(View.GONE);
            helper.tvSim.setTextColor(ContextCompat.getColor(mContext,R.color.colorTextHint));
        }

        // An operator code such as "46001" resolves to CHINA_UNICOM; an empty or unlisted code
        // gives the unknown label.
        int operatorType = setOperatorName(item.getOperatorID());
        if (operatorType == CHINA_MOBILE) {
            helper.tvSimOperator.setText(String.format("%s : %s", BCLStringUtils.getString(R.string.adm_operator), BCLStringUtils.getString(R.string.adm_china_mobile)));
        } else if (operatorType == CHINA_TELECOM) {
            helper.tvSimOperator.setText(String.format("%s : %s", BCLStringUtils.getString(R.string.adm_operator), BCLStringUtils.getString(R.string.adm_china_telecom)));
        } else if (operatorType == CHINA_UNICOM) {
            helper.tvSimOperator.setText(String.format("%s : %s", BCLStringUtils.getString(R.string.adm_operator), BCLStringUtils.getString(R.string.adm_china_unicom)));
        } else if (operatorType == CHINA_RADIO_TELEVISION) {
            helper.tvSimOperator.setText(String.format("%s : %s", BCLStringUtils.getString(R.string.adm_operator), BCLStringUtils.getString(R.string.adm_china_radio_television)));
        } else {
            helper.tvSimOperator.setText(String.format("%s : %s", BCLStringUtils.getString(R.string.adm_operator), BCLStringUtils.getString(R.string.adm_addAli_device_device_unkown)));
        }
        // A 20-character ICCID is shown in groups of four and any other length is shown unchanged;
        // an empty one clears the field so a recycled row shows no old number.
        if (!ADMTextUtil.isEmpty(item.getCCID())) {
            String iccid = item.getCCID().length() == 20 ? groupedString(item.getCCID()) : item.getCCID();
            helper.tvSimID.setText(iccid);
        } else {
            helper.tvSimID.setText("");
        }

        // Every path of the recharge flow ends in goToRecharge except the user cancelling the
        // notice dialog.
        helper.tvSimRecharge.setOnClickListener(v -> {
            // Ignores rapid repeat taps so a single press cannot start two lookups.
            if (AppUtils.isContinuousClick()) {
                return;
            }
            if (context == null) {
                return;
            }
            StatisticManager.getInstance().onEvent(context, "DM", ViewMap.param("key_dm_onclick", "value_dm_in_card_recharge"));
            // The cast throws ClassCastException unless the adapter was built with an
            // ADMAddDeviceActivity as its context; that activity's fragment manager hosts the
            // notice dialog.
            ADMAddDeviceActivity view = (ADMAddDeviceActivity) context;
            if (view == null) {
                return;
            }
            FragmentManager fragmentManager = view.getSupportFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            // The progress dialog is hidden in both onSuccess and onFailed before the flow
            // continues.
            view.showMyProgressDialog();
            TDDataSDK.getInstance().getSystemInfoById(RECHARGE_TIP, new TDDataSDKLisenter.listener() {
                @Override
                public void onSuccess(String result) {
                    if(view==null){
                        return;
                    }
                    view.hiddenProgressDialog();
                    // An empty reply means there is no tip to show, so the user goes straight to
                    // recharge.
                    if (TextUtils.isEmpty(result)) {
                        BCLLog.e("TextUtils.isEmpty(result)");
                        goToRecharge(item);
                        return;
                    }
                    try {
                        JSONObject jo = new JSONObject(result);
                        int ret = jo.optInt("ret");
                        // getString throws when "content" is absent, and the catch below turns
                        // that into a direct recharge.
                        String content = jo.getString("content");
                        if(TextUtils.isEmpty(content)){
                            BCLLog.e("TextUtils.isEmpty(content)");
                            goToRecharge(item);
                            return;
                        }
                        // content is passed to PayCloudUtils to pick the tip page for the current
                        // language; without a page there is nothing to show, so the user recharges
                        // directly.
                        String webUrl = PayCloudUtils.getRechargeTipInfoBylanguage(content);
                        if(TextUtils.isEmpty(webUrl)){
                            BCLLog.e("TextUtils.isEmpty(webUrl)");
                            goToRecharge(item);
                            return;
                        }
                        // Only ret 0 shows the notice; any other value skips it.
                        if(ret==0){ // 显示dialog
                            // Dismisses a dialog left from an earlier tap so only one is attached.
                            if(cloudStorageUsageRulesDialog!=null){
                                cloudStorageUsageRulesDialog.dismiss();
                                cloudStorageUsageRulesDialog=null;
                            }
                            cloudStorageUsageRulesDialog = CloudUsageRuleNoticeDlg.newInstance(BCLStringUtils.getString(R.string.cl_tips), webUrl);
                            cloudStorageUsageRulesDialog.show(fragmentManager,"DIALOG_CLOUD_USAGE_NOTICE");
                            // Confirming the notice continues to recharge; cancelling ends the
                            // flow with nothing opened.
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

                // A failed lookup is logged with its error code, and the user is sent to recharge
                // without the notice.
                @Override
                public void onFailed(int errorCode) {
                    if(view==null){
                        return;
                    }
                    view.hiddenProgressDialog();
                    BCLLog.e("onError errorCode == " + errorCode);
                    goToRecharge(item);
                }
            });
        });

        // Logs which card type was copied, then copies the text currently in tvSimID, so a
        // 20-character ICCID lands on the clipboard with its grouping spaces.
        helper.tvSimCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.getCardType()==1){
                    StatisticManager.getInstance().onEvent(context,"DM",ViewMap.param("key_dm_onclick","value_dm_copy_in_card_no"));
                }else{
                    StatisticManager.getInstance().onEvent(context,"DM",ViewMap.param("key_dm_onclick","value_dm_copy_out_card_no"));
                }
                //获取剪贴板管理器
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("label", helper.tvSimID.getText().toString());
// 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort(BCLStringUtils.getString(R.string.adm_have_copy));
            }
        });
    }

    /**
     * Holds the row's views, looked up once per inflated row so convert can reuse them on every
     * bind.
     */
    public class ViewHolder extends BaseViewHolder {
        private ImageView ivSimState;
        private LinearLayout llSimState;
        private TextView tvSimState;
        private TextView tvSimSplit;
        private TextView tvSimLocation, tvSim;
        private TextView tvSimID;
        private TextView tvSimOperator;
        private TextView tvSimRecharge;
        private TextView tvSimCopy;

        public ViewHolder(View view) {
            super(view);
            ivSimState = (ImageView) view.findViewById(R.id.iv_sim_state);
            tvSimSplit = (TextView) view.findViewById(R.id.tv_sim_split);
            llSimState = (LinearLayout)view.findViewById(R.id.ll_sim_state);
            tvSimState = (TextView)view.findViewById(R.id.tv_sim_state);
            tvSimLocation = (TextView) view.findViewById(R.id.tv_sim_location);
            tvSim = (TextView) view.findViewById(R.id.tv_sim);
            tvSimID = (TextView) view.findViewById(R.id.tv_sim_id);
            tvSimOperator = (TextView) view.findViewById(R.id.tv_sim_operator);
            tvSimRecharge = (TextView) view.findViewById(R.id.tv_sim_recharge);
            tvSimCopy = (TextView) view.findViewById(R.id.tv_sim_id_copy);
        }
    }

    /**
     * Starts from the configured default recharge URL and replaces it with the first
     * SimFactoryTypeInfo entry whose factory type equals simFactoryType. The trimmed ICCID is
     * appended directly with no separator, so base URL B and ICCID " 898600 " open B + "898600"; a
     * null ICCID appends nothing.
     */
    private void goToRecharge(ADMDeviceSIMCardInfo item){
        if(context==null||item==null){
            return;
        }
        List<SimFactoryTypeInfo> simFactoryTypeInfoList = AppUtils.getSimFactoryTypeInfoList(context);
        String simRechargeUrl = AppConfigUtil.getInstance().getSIMRechargeUrl();
        // A null or empty list keeps the default URL; when factory types repeat, the earliest
        // entry wins because of the break.
        if(simFactoryTypeInfoList!=null&&!simFactoryTypeInfoList.isEmpty()){
            for(SimFactoryTypeInfo factoryInfo:simFactoryTypeInfoList){
                if(factoryInfo.getSimFactoryType()==simFactoryType){
                    simRechargeUrl = factoryInfo.getSimRechargeUrl();
                    break;
                }
            }
        }
        WebUtils.openWebWithUrlInBrowser(context, simRechargeUrl + (item.getCCID() == null ? "" : item.getCCID().trim()));
    }

    /**
     * 通过运营商ID判断卡属于哪家运营商
     */
    private int setOperatorName(String operatorID) {
        // Compares the whole mobile network code string against fixed sets: "46000", "46002" and
        // "46007" give CHINA_MOBILE, and "46015" alone gives CHINA_RADIO_TELEVISION. Empty or
        // unlisted codes return UNKNOW, and in the empty case the event is also logged.
        if (ADMTextUtil.isEmpty(operatorID)) {
            BCLLog.e("TextUtil.isEmpty(operatorID)");
            return UNKNOW;
        }
        if (operatorID.equals("46000") || operatorID.equals("46002") || operatorID.equals("46007")) {
            return CHINA_MOBILE;
        } else if (operatorID.equals("46003") || operatorID.equals("46005") || operatorID.equals("46011")) {
            return CHINA_TELECOM;
        } else if (operatorID.equals("46001") || operatorID.equals("46006") || operatorID.equals("46009")) {
            return CHINA_UNICOM;
        } else if (operatorID.equals("46015")) {
            return CHINA_RADIO_TELEVISION;
        } else {
            return UNKNOW;
        }
    }

    /**
     * 将20位的iccID转成4位一空格
     */
    private String groupedString(String s1) {
        if (TextUtils.isEmpty(s1)) {
            return "";
        }

        // Appends a space after every fourth character except the last, so "89860012345678901234"
        // becomes "8986 0012 3456 7890 1234" with no trailing space; convert only calls this for
        // 20-character IDs.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s1.length(); i++) {
            sb.append(s1.charAt(i));
            if ((i + 1) % 4 == 0 && i != s1.length() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }
}
