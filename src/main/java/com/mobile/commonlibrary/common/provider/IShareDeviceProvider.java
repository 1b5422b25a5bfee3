package com.mobile.commonlibrary.common.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.SharingDeviceInfo;

import java.util.List;

/** The share module: which devices are being shared out, from its local cache. */
public interface IShareDeviceProvider extends IProvider {
    List<SharingDeviceInfo> getSharingInfoFromSharedPreferences(Context context);
}
