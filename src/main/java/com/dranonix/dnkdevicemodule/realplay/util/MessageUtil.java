package com.dranonix.dnkdevicemodule.realplay.util;

import android.os.Message;

/**
 * Builds the messages the live view's presenter hands to the screen: what is the operation (2017
 * snapshot, 2020 record, 2022/2023 talk start/stop, 2024 mute, 2033 connect, 2034 first frame, 2054
 * clarity), arg1 is 0 on success and 1 on failure, arg2 the SDK's error code.
 */
public class MessageUtil {

    public static Message getMessage(int what, int arg1) {
        return getMessage(what, arg1, 0);
    }

    public static Message getMessage(int what, int arg1, int arg2) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }
}
