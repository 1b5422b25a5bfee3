package com.mobile.commonlibrary.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.mobile.basesdk.bean.CGITimeRequestBean;
import com.mobile.basesdk.businness.TDDeviceBaseInfo;
import com.mobile.basesdk.businness.TDDeviceManage;
import com.mobile.basesdk.businness.sandbox.TDLocalSandboxConstant;
import com.mobile.basesdk.callback.TDSDKListener;
import com.mobile.commonlibrary.common.bean.TimeZoneDayLightBean;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The time zone of each device (kept per host id in the "TimeZone" store), by which its recordings
 * are laid out on the time line. A device without a zone of its own uses the phone's.
 */
public class TimeZomeUtil {

    public interface GetSummerTimeInfoCallBack {
        void onComplete();
    }

    /**
     * Asks the device for its time settings (daylight saving included), then tells the callback on
     * the main thread. Until a zone is kept for the device, the phone's zone is kept for it.
     */
    public static void getSummerTimeInfo(final Context context, final String hostId, final GetSummerTimeInfoCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable done = new Runnable() {
            @Override
            public void run() {
                if (storedZone(context, hostId) == null) {
                    setDefaultSystemZoomInfo(context, hostId);
                }
                if (callBack != null) {
                    callBack.onComplete();
                }
            }
        };
        TDDeviceBaseInfo device = TDDeviceManage.getInstance().getDeviceInfoByDeviceId(hostId);
        if (device == null) {
            main.post(done);
            return;
        }
        device.getSummerTimeInfo(new TDSDKListener.TDGetSummerTimeInfoCallBack() {
            @Override
            public void onError(int errorCode) {
                main.post(done);
            }

            @Override
            public void onSuccess(CGITimeRequestBean cgiTimeRequestBean) {
                main.post(done);
            }
        });
    }

    /** The device follows the phone's time zone. */
    public static void setDefaultSystemZoomInfo(Context context, String hostId) {
        context.getSharedPreferences(TDLocalSandboxConstant.SP_TIME_ZONE, Context.MODE_PRIVATE).edit()
                .putString(hostId + TDLocalSandboxConstant.KEY_CURRENT_TIME_ZONE, TimeZone.getDefault().getID()).apply();
    }

    /**
     * The device's zone at the calendar's moment as a fixed offset ("GMT+02:00" while daylight saving
     * adds an hour to "GMT+01:00"), so a change of offset between days shows; the phone's zone when
     * none is kept for the device.
     */
    public static TimeZoneDayLightBean getPlayBackTimeZone(String hostId, Calendar calendar, boolean isPlayBack) {
        String zoneId = storedZone(Utils.getApp(), hostId);
        TimeZone zone = zoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zoneId);
        int offsetMinutes = zone.getOffset(calendar.getTimeInMillis()) / 60000;
        int abs = Math.abs(offsetMinutes);
        return new TimeZoneDayLightBean(String.format(Locale.ENGLISH, "GMT%s%02d:%02d",
                offsetMinutes < 0 ? "-" : "+", abs / 60, abs % 60));
    }

    private static String storedZone(Context context, String hostId) {
        return context.getSharedPreferences(TDLocalSandboxConstant.SP_TIME_ZONE, Context.MODE_PRIVATE)
                .getString(hostId + TDLocalSandboxConstant.KEY_CURRENT_TIME_ZONE, null);
    }
}
