package com.mobile.commonlibrary.business.welcomModule.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The launch module (/launchmodule/service/WelcomeImpl). */
public interface WelcomeProvider extends IProvider {

    /**
     * Starts the app from the welcome page in a new task, carrying the tapped push message (an
     * alarm or a device call) on to the page that shows it.
     */
    void newTaskOpenWelcome(Context context, String alarmId, int alarmTypeId, String hostId, long callTime,
                            int channelNo, int channelType, long alarmUtcTime, int beforeAlarm, int afterAlarm,
                            int alarmSubTypeId);
}
