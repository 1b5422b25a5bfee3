/*
 * Fetches the device's Firebase Cloud Messaging token asynchronously and stores it through
 * AppUtils.saveFCMToken. initFCM only saves and logs the token, while getToken also reports the
 * outcome to an optional callback. Both methods return at once, and the token arrives later on the
 * Firebase completion listener.
 */
package com.zenbeto.fcmpush;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.mobile.commonlibrary.common.utils.AppUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

public class FCMPushUtil {

    private static final String TAG = "FCMPushUtil";
    /**
     * The product is computed in int arithmetic: 604,800,000 ms fits below Integer.MAX_VALUE and
     * is then widened to long.
     */
    private static final long BIND_EXPIRE_TIME = 7 * 24 * 60 * 60 * 1000; // 7天

    /**
     * FCM Token 回调接口
     */
    public interface FCMTokenCallback {
        /**
         * Called after the token has already been saved locally.
         */
        void onSuccess(String token);
        /**
         * Gives no cause; the exception is only written to the log.
         */
        void onFailure();
    }

    /**
     * 初始化 FCM：获取 Token 并保存
     */
    public static void initFCM(Context context) {
        BCLLog.d(TAG, "FCM initFCM");
        // The listener runs later, after the Firebase task completes, so initFCM returns before
        // any token is saved.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        BCLLog.e(TAG, "FCM initFCM getToken failed: " + task.getException());
                        // On failure nothing is saved, so any token stored earlier stays in place.
                        return;
                    }
                    String token = task.getResult();
                    BCLLog.d(TAG, "FCM initFCM token obtained");
                    // 保存 Token 到本地
                    AppUtils.saveFCMToken(token);
                });
    }

    /**
     * 获取 FCM Token 并保存
     */
    public static void getToken(FCMTokenCallback callback) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        BCLLog.e(TAG, "FCM getToken failed: " + task.getException());
                        // The callback may be null, so failures can be ignored without a listener.
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    String token = task.getResult();
                    BCLLog.d(TAG, "FCM getToken success");
                    // The token is saved before onSuccess runs, so callers can read it from
                    // storage inside the callback.
                    AppUtils.saveFCMToken(token);
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                });
    }

}
