/*
 * Runs submitted tasks on one shared background HandlerThread called "ipc_camera_global", created
 * once by the eagerly built singleton. Because there is a single looper, tasks run one at a time
 * in the order they were posted. createIPCSDKExecutor builds separate named CameraExecutor
 * instances instead.
 */
package com.calverex.smart.camera.utils.chaos.thread;

import android.os.Handler;
import android.os.HandlerThread;

import com.calverex.smart.camera.utils.chaos.L;

import java.util.concurrent.Executor;

public final class UPThreadPoolManager implements Executor {


    private static final String TAG = "UPThreadPoolManager";
    private static UPThreadPoolManager mInstance = new UPThreadPoolManager();
    long currentTimeMillis = System.currentTimeMillis();
    private Handler cameraGlobalHandler;

    private UPThreadPoolManager() {
        L.d(TAG, "start time " + currentTimeMillis);
        HandlerThread handlerThread = new HandlerThread("ipc_camera_global");
        handlerThread.start();
        cameraGlobalHandler = new Handler(handlerThread.getLooper());
    }

    public static synchronized UPThreadPoolManager getInstance() {
        if (null == mInstance) {
            mInstance = new UPThreadPoolManager();
        }
        return mInstance;
    }


    @Override
    public void execute(Runnable command) {
        // Null commands are dropped silently instead of throwing.
        if (command == null) return;
        cameraGlobalHandler.post(command);
    }

    public static Executor createIPCSDKExecutor(Object cls) {
        String log = "";
        try {
            if (cls != null) {
                String simpleName = cls.toString();
                // Keeps the text after the last dot of cls.toString(), so "com.a.Foo" yields the
                // name "ipcsdk-Foo"; text with no dot, or a failing toString, yields "ipcsdk-".
                log = simpleName.contains(".")
                        ? simpleName.substring(simpleName.lastIndexOf(".") + 1) : "";
            }
        } catch (Exception e) {
        }
        return new CameraExecutor("ipcsdk-" + log);
    }


}
