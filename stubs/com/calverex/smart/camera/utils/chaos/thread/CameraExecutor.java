// Stand-in for the vendor camera SDK's executor (not served by any registry): runs commands in order on one thread of the given name.
package com.calverex.smart.camera.utils.chaos.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraExecutor implements Executor {
    private final ExecutorService thread;

    public CameraExecutor(String name) {
        thread = Executors.newSingleThreadExecutor(runnable -> {
            Thread named = new Thread(runnable, name);
            named.setDaemon(true);
            return named;
        });
    }

    @Override
    public void execute(Runnable command) {
        thread.execute(command);
    }
}
