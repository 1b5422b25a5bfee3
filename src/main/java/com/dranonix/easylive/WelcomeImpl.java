/*
 * Answers other modules' request to open the app for a tapped alarm push by starting this
 * package's launch activity with the alarm's fields as extras.
 */
package com.dranonix.easylive;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.commonlibrary.business.welcomModule.provider.WelcomeProvider;

/** The app's start for a tapped push message: the launcher in a new task, carrying the message. */
@Route(path = "/launchmodule/service/WelcomeImpl")
public class WelcomeImpl implements WelcomeProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void newTaskOpenWelcome(Context context, String alarmId, int alarmTypeId, String hostId, long callTime,
                                   int channelNo, int channelType, long alarmUtcTime, int beforeAlarm, int afterAlarm,
                                   int alarmSubTypeId) {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // NEW_TASK lets a Context that is not an activity start it; CLEAR_TOP removes activities
        // above an existing launcher instance so the launcher comes to the top. openType is fixed
        // at 32 on every call.
        context.startActivity(launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("alarmId", alarmId).putExtra("alarmTypeId", alarmTypeId).putExtra("hostId", hostId)
                .putExtra("openType", 32).putExtra("callTime", callTime).putExtra("channelNo", channelNo)
                .putExtra("channelType", channelType).putExtra("alarmUtcTime", alarmUtcTime)
                .putExtra("beforeAlarm", beforeAlarm).putExtra("afterAlarm", afterAlarm)
                .putExtra("alarmSubTypeId", alarmSubTypeId));
    }
}
