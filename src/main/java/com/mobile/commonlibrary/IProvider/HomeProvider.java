package com.mobile.commonlibrary.IProvider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 首页服务（/homemodule/homeservice）
 */
public interface HomeProvider extends IProvider {
    /**
     * 区域服务器解析到新的IP后，让数据SDK改用该IP
     */
    void changeSDKWebIp(String strIp);

    /**
     * 推送标识变化后，检查能否用保存的账号重新登录（以便把新的标识登记到云端）
     */
    void checkCanLogin();
}
