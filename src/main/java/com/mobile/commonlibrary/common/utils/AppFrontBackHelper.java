/*
 * Turns activity start and stop events into app-level front and back events by counting started
 * screens. Switching screens inside the app fires nothing, because the new screen starts before
 * the old one stops.
 */
package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells when the app as a whole comes to the front (its first screen starts) or goes to the back. */
public class AppFrontBackHelper {
    private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();

    public interface OnAppStatusListener {
        void onFront(Activity activity);

        void onBack();
    }

    public static AppFrontBackHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Each call adds its own callback and counter. Call it before any screen starts, so the count
     * begins at zero with nothing running.
     */
    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            /** The application's started screens; each registration counts its own. */
            private int startedActivities;

            @Override
            public void onActivityStarted(Activity activity) {
                // For example, A starts (0 to 1, onFront); A opens B (B starts, 1 to 2; A stops, 2
                // to 1); then Home is pressed (B stops, 1 to 0, onBack).
                if (startedActivities++ == 0) {
                    listener.onFront(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    listener.onBack();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
