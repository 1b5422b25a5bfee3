/*
 * Times each activity from onActivityCreated to its first onActivityResumed with uptimeMillis, and
 * warns under the tag "Caton" when that exceeds SLOW_START_MS while logging is enabled. init
 * registers the lifecycle callbacks, so timing starts only once it is called; the one shared
 * instance holds the start times and the log switch.
 */
package com.dranonix.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.dranonix.bclloglibrary.core.BCLLog;

/**
 * Jank monitor: the time each screen takes from creation to its first resume is measured, and a
 * slow one is logged with the screen's name once logging is on.
 */
public class FrameMonitorManager {
    /**
     * A screen resumed 701 ms after creation is logged; one at exactly 700 ms is not.
     */
    private static final long SLOW_START_MS = 700;
    private static final FrameMonitorManager INSTANCE = new FrameMonitorManager();
    /**
     * Weak keys, so an activity that never resumes is not kept in memory by this map.
     */
    private final java.util.Map<Activity, Long> created = new java.util.WeakHashMap<>();
    private boolean logEnabled;

    public static FrameMonitorManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Context context) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.put(activity, SystemClock.uptimeMillis());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // remove makes only the first resume count; later resumes find no start and
                // measure 0.
                Long start = created.remove(activity);
                long took = start == null ? 0 : SystemClock.uptimeMillis() - start;
                if (logEnabled && took > SLOW_START_MS) {
                    BCLLog.w("Caton", activity.getClass().getSimpleName() + " took " + took + " ms to show");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Drops the start time of an activity destroyed before it resumed.
                created.remove(activity);
            }
        });
    }

    /** Called by InitApplication.initCatonLog: slow screens go to the log from then on. */
    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
