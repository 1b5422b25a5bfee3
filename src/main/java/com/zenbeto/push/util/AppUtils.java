package com.zenbeto.push.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import org.json.JSONException;
import org.json.JSONObject;

/** Handling of the "option" messages that reach the app by push or by the MQTT user channel. */
public class AppUtils {
    /** An option message that arrived while no screen could take it; the home picks it up. */
    public static boolean isReceiveOptionMessage;
    public static String strOptionMessage;

    /** A device was deleted on another phone of the account ({deviceId, phoneId}). */
    private static final int CMD_DEVICE_DELETED = 10008;
    /** A share to this account was cancelled ({des, deviceId}). */
    private static final int CMD_SHARE_CANCELLED = 10016;

    /** How many times the app has started on this phone (the push start counts each one). */
    public static int startUpTimes(Context context) {
        return starts(context).getInt("startUpTimes", 0);
    }

    public static void countStartUp(Context context) {
        starts(context).edit().putInt("startUpTimes", startUpTimes(context) + 1).apply();
    }

    private static SharedPreferences starts(Context context) {
        return context.getSharedPreferences("push", Context.MODE_PRIVATE);
    }

    /** A log command from the cloud (logProtocol) is kept in the app's action log. */
    public static void dealLogMessage(Context context, String message) {
        BCLLog.a("log message: " + message);
    }

    /** A user-info change from the MQTT channel is handled like a pushed option message. */
    public static void dealMqttUserChangeInfo(Context context, String info) {
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) {
            isReceiveOptionMessage = true;
            strOptionMessage = info;
            return;
        }
        dealOptionMessage(top, info);
    }

    /** Device-list changes make the home reload its devices; a description is shown to the user. */
    public static void dealOptionMessage(Activity activity, String message) {
        try {
            JSONObject json = new JSONObject(message);
            int cmd = json.optInt("cmd");
            if (cmd == CMD_DEVICE_DELETED || cmd == CMD_SHARE_CANCELLED) {
                Intent intent = new Intent("dranonix.intent.action.DEVICE_CHANGE_MESSAGE");
                intent.putExtra("isFrom", "optionMessage");
                intent.putExtra("hostStrId", json.optString("deviceId"));
                activity.sendBroadcast(intent);
                String des = json.optString("des");
                if (!TextUtils.isEmpty(des)) {
                    ToastUtils.showShort(des);
                }
            } else {
                BCLLog.i("option message " + cmd + " not handled here");
            }
        } catch (JSONException e) {
            BCLLog.e("option message is no JSON: " + message);
        }
    }
}
