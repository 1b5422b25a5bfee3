/*
 * Each call adds one recorder ID to the list stored under a single key of the default sandbox
 * store. The stored text is split, the ID is appended if it is new, and the result is joined and
 * written back. init does nothing.
 */
package com.belrotor.checknvr.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;
import com.mobile.commonlibrary.business.deviceModule.provider.CheckNVRSupportSplus2Provider;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the ids of the recorders to check again, comma-separated, in the app's sandbox. */
@Route(path = "/devicemodule/checknvr/service/CheckNVRSupportSplus2ProviderImpl")
public class CheckNVRSupportSplus2ProviderImpl implements CheckNVRSupportSplus2Provider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void saveNeedCheckHostIDToSandbox(Activity activity, String hostId) {
        TDLocalSandboxManage sandbox = TDLocalSandboxManage.getInstance(TDLocalSandboxConstant.SP_NAME_DEFAULT);
        String key = TDLocalSandboxConstant.KEY_CHECK_NVR_CHANNEL_STANDARD_PLUS;
        // An empty stored string splits to no entries, so the first save stores just the ID. The
        // LinkedHashSet drops repeats and keeps first-seen order: for example, "a,b" plus "a"
        // stays "a,b", and plus "c" becomes "a,b,c".
        Set<String> hostIds = new LinkedHashSet<>(Arrays.asList(TextUtils.split(sandbox.getString(key, ""), ",")));
        hostIds.add(hostId);
        sandbox.put(key, TextUtils.join(",", hostIds), true);
    }
}
