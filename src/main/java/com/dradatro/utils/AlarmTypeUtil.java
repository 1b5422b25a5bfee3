package com.dradatro.utils;

/** Which alarm types a device lets playback search apart. */
public class AlarmTypeUtil {
    /** The device layer reports no search by motion alone, so motion goes with the other alarms. */
    public static boolean isSupportSeparateMotionRetrieval(String deviceId) {
        return false;
    }
}
