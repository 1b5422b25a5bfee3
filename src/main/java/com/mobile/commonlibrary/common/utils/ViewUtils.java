package com.mobile.commonlibrary.common.utils;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

/** Questions about the app's screens. */
public class ViewUtils {

    /** Whether an activity of this class is open in the app (started and not yet destroyed). */
    public static boolean isLaunchedActivity(Context context, Class<? extends Activity> activityClass) {
        return ActivityUtils.isActivityExistsInStack(activityClass);
    }
}
