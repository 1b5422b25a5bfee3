// Stand-in for the Aliyun IoT SDK's thread helper (not served by any registry): posts to the Android main looper.
package com.aliyun.iot.aep.sdk.framework.utils;

import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;

public class ThreadUtils {
    public static void retryInMain(Runnable runnable, long delayMillis) {
        ThreadPool.MainThreadHandler.getInstance().postDelayed(runnable, delayMillis);
    }
}
