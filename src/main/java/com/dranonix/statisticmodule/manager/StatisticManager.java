package com.dranonix.statisticmodule.manager;

import android.content.Context;

import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.Map;

/**
 * Usage statistics: from the pre-initialisation at app start on, every event the screens report
 * is counted and written to the log. The analytics service itself is not part of the app.
 */
public class StatisticManager {
    private static final StatisticManager INSTANCE = new StatisticManager();
    private final java.util.Map<String, Integer> counts = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile boolean started;

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    /** Events are collected from now on; earlier ones are dropped. */
    public void preInit(Context context) {
        started = true;
    }

    public void onEvent(Context context, String eventId) {
        onEvent(context, eventId, (String) null);
    }

    public void onEvent(Context context, String eventId, String value) {
        if (!started) {
            return;
        }
        counts.merge(eventId, 1, Integer::sum);
        BCLLog.d("Statistic", eventId + (value == null ? "" : " = " + value));
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        onEvent(context, eventId, String.valueOf(params));
    }
}
