package com.mobile.basesdk.utils;

import android.text.TextUtils;

import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxManage;

import org.json.JSONObject;

/**
 * Device type from the product key of an IoT-platform sub-device. The product key table is the
 * one the server hands out and the app keeps under KEY_SERVER_ALI_NEW_PK in the default store: a
 * JSON object mapping product keys to device type ids. Sub-devices whose key is not listed are the
 * channels of a network video recorder.
 */
public class AliPKUtil {

    private static final AliPKUtil INSTANCE = new AliPKUtil();

    private AliPKUtil() {
    }

    public static AliPKUtil getInstance() {
        return INSTANCE;
    }

    public int getDeviceTypeWithSubPK(String productKey) {
        int defaultType = TDEnumeration.DevType.NetVideoServer.getValue();
        if (TextUtils.isEmpty(productKey)) {
            return defaultType;
        }
        String table = TDLocalSandboxManage.getInstance(TDLocalSandboxConstant.SP_NAME_DEFAULT)
                .getString(TDLocalSandboxConstant.KEY_SERVER_ALI_NEW_PK, "");
        if (TextUtils.isEmpty(table)) {
            return defaultType;
        }
        try {
            return new JSONObject(table).optInt(productKey, defaultType);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultType;
        }
    }
}
