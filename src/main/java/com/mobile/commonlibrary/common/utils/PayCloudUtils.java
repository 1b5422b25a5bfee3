package com.mobile.commonlibrary.common.utils;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.common.common.AreaConfig;
import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;
import com.mobile.commonlibrary.common.util.AreaUtil;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which devices the value-added services (cloud storage, AI events) are offered for: cameras that
 * reach the cloud themselves (IoT-platform and P2P Pro connections), when the flavor sells them.
 */
public class PayCloudUtils {

    /** The payment methods by the numbers the pay platform and its web pages use. */
    public enum PAYMENT_METHOD {
        ALIPAY(1),
        WECHAT(2),
        PAYPAL(3),
        CARD(4),
        ANTOM_CARD(5);

        public final int value;

        PAYMENT_METHOD(int value) {
            this.value = value;
        }
    }

    /**
     * The payment methods offered in a country (its two-letter abbreviation): Alipay and WeChat in
     * China, PayPal and card payment elsewhere.
     */
    public static List<Integer> getPayChannelByCountryAbbreviation(String countryAbbreviation) {
        if ("CN".equalsIgnoreCase(countryAbbreviation)) {
            return new ArrayList<>(Arrays.asList(PAYMENT_METHOD.ALIPAY.value, PAYMENT_METHOD.WECHAT.value));
        }
        return new ArrayList<>(Arrays.asList(PAYMENT_METHOD.PAYPAL.value, PAYMENT_METHOD.CARD.value));
    }

    /** The payment methods of the area for cloud-storage and AI-event packages, as a JSON array ("[3,4]"). */
    public static String getCloudAndAIPayTypes(AreaConfig areaConfig) {
        return new JSONArray(getPayChannelByCountryAbbreviation(areaConfig == null ? null : areaConfig.getDomainAbbreviation())).toString();
    }

    /** The area's payment methods that can renew a package automatically (Alipay and PayPal), as a JSON array. */
    public static String getAutoRenewPayTypes(AreaConfig areaConfig) {
        List<Integer> renew = new ArrayList<>();
        for (Integer method : getPayChannelByCountryAbbreviation(areaConfig == null ? null : areaConfig.getDomainAbbreviation())) {
            if (method == PAYMENT_METHOD.ALIPAY.value || method == PAYMENT_METHOD.PAYPAL.value) {
                renew.add(method);
            }
        }
        return new JSONArray(renew).toString();
    }

    /** 1 when share extensions renew automatically, else 0. */
    public static int getSupportShareRenew() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportShareRenew() == 1 ? 1 : 0;
    }

    /** 1 when cloud-storage and AI-event packages renew automatically, else 0. */
    public static int getSupportCloudAIRenew() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportCloudAIRenew() == 1 ? 1 : 0;
    }

    /** Whether cloud storage can be bought in the app. */
    public static boolean isAppSupportCloudBuy() {
        return isAppSupportCloud();
    }

    /**
     * The page of the recharge notice for the phone's language: content is
     * {"url": base, "cn": page, "en": page}; "" when it cannot be read.
     */
    public static String getRechargeTipInfoBylanguage(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JSONObject info = new JSONObject(content);
            String page = info.optString(AreaUtil.isCNLocale() ? "cn" : "en");
            return TextUtils.isEmpty(page) ? "" : info.optString("url") + page;
        } catch (JSONException e) {
            return "";
        }
    }

    /** {@link #isBinocularSinglePayDevice} for the stored host with this id; false when there is none. */
    public static boolean isBinocularSinglePayDeviceById(String hostId) {
        Host host = TDDataSDK.getInstance().getHostById(hostId);
        return host != null && isBinocularSinglePayDevice(host);
    }

    public static boolean isAppSupportCloud() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportCloudStorage() == 1;
    }

    public static boolean isAppSupportAIEvent() {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportAIEvent() == 1;
    }

    public static boolean isDeviceSupportCloud(Host host) {
        return isDeviceSupportCloud(host, true);
    }

    /** {@code ownOnly}: a device that was shared to this account does not count. */
    public static boolean isDeviceSupportCloud(Host host, boolean ownOnly) {
        return isAppSupportCloud() && isCloudDevice(host) && (!ownOnly || !host.isShare());
    }

    public static boolean isDeviceSupportAI(Host host) {
        return isAppSupportAIEvent() && isCloudDevice(host) && !host.isShare();
    }

    /** A two-lens camera buys its cloud storage once for the device, not per lens. */
    public static boolean isBinocularSinglePayDevice(Host host) {
        return TDDataSDK.getInstance().isBinocularDevice(host);
    }

    /** A two-lens camera buys its AI events once for the device, not per lens. */
    public static boolean isBinocularSinglePayDeviceAI(Host host) {
        return TDDataSDK.getInstance().isBinocularDevice(host);
    }

    private static boolean isCloudDevice(Host host) {
        return host != null && host.getiDevTypeId() == TDEnumeration.DevType.IpCamera.getValue()
                && (host.getiConnType() == TDEnumeration.ConnType.ALI.getValue()
                || host.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue());
    }
}
