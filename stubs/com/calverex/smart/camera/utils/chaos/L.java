// Stand-in for the vendor camera SDK's log helper (not served by any registry): logcat.
package com.calverex.smart.camera.utils.chaos;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
