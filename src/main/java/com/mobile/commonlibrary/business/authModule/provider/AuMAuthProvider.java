package com.mobile.commonlibrary.business.authModule.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;
import com.mobile.tddatasdk.bean.Host;

/** The rights module: what a user who got a device by sharing may do with it. */
public interface AuMAuthProvider extends IProvider {
    boolean checkHostHaveRemotePermission(Context context, Host host);

    /** Whether the user may do what the parameter names. */
    CheckResult checkAuthWithParam(AuMCheckAuthParam param, Context context);
}
