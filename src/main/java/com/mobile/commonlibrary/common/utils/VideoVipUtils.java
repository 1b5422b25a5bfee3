package com.mobile.commonlibrary.common.utils;

import android.content.Context;

import com.mobile.commonlibrary.common.flavors.bean.AppConfigInfo;
import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

import java.util.List;

/** Cloud-space (video VIP) packages: whether the flavor sells them and how they are paid. */
public class VideoVipUtils {

    public static boolean isAppSupportVideoVip(Context context) {
        AppConfigInfo info = AppConfigUtil.getInstance().getAppConfigInfo();
        return info != null && info.getFunctionStatus() != null && info.getFunctionStatus().getSupportVideoVip() == 1;
    }

    /** The payment methods offered in the country; the same as for the other packages. */
    public static List<Integer> getPayChannelByCountryAbbreviation(String countryAbbreviation) {
        return PayCloudUtils.getPayChannelByCountryAbbreviation(countryAbbreviation);
    }
}
