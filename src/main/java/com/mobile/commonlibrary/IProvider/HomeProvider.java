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
}
