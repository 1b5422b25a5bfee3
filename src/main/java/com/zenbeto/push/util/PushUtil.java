package com.zenbeto.push.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranonix.bclloglibrary.core.BCLLog;
import com.mobile.basesdk.callback.TDAPIClientBase;
import com.mobile.basesdk.callback.TDWebCallback;

import java.util.Map;

/** Push steps shared by the push channels. */
public class PushUtil {

    /**
     * On the app's first start on a phone, the cloud drops the push channel it may still keep under
     * this push id from an earlier install (pushType 2 MTPush, 3 FCM).
     */
    public static void firstStartDeletePushId(Context context, String pushId, int pushType) {
        if (TextUtils.isEmpty(pushId)) {
            return;
        }
        TDAPIClientBase.getInstance().unbindPushChannel(pushId, new TDWebCallback() {
            @Override
            public void onFailure(Map<String, Object> map, Exception e) {
                BCLLog.d("firstStartDeletePushId " + pushType + " failed: " + e);
            }

            @Override
            public void onResponse(Map<String, Object> map) {
                BCLLog.d("firstStartDeletePushId " + pushType + ": " + map.get("code"));
            }
        });
    }
}
