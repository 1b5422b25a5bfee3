// Stand-in for the Aliyun IoT SDK's thread pool (not served by any registry): the Android main looper and a cached executor.
package com.aliyun.iot.aep.sdk.threadpool;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThreadPool {

    public static class MainThreadHandler extends Handler {
        private static MainThreadHandler instance;

        private MainThreadHandler() {
            super(Looper.getMainLooper());
        }

        public static synchronized MainThreadHandler getInstance() {
            if (instance == null) {
                instance = new MainThreadHandler();
            }
            return instance;
        }
    }

    public static class DefaultThreadPool {
        private static final DefaultThreadPool INSTANCE = new DefaultThreadPool();
        private final ExecutorService executor = Executors.newCachedThreadPool();

        public static DefaultThreadPool getInstance() {
            return INSTANCE;
        }

        public Future<?> submit(Runnable runnable) {
            return executor.submit(runnable);
        }
    }
}
