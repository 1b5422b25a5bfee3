// Stand-in for the vendor camera SDK (not served by any registry): a camera's alarm messages and the days that have some.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.calverex.standin.VendorCloud;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class IThingCameraMessage {
    public void destroy() {
    }

    /** Times in seconds; the newest first, offset and limit applied. Message types are not told apart. */
    public void getAlarmDetectionMessageList(String devId, int startTime, int endTime, String[] types, int offset, int limit,
                                             IThingResultCallback<List<CameraMessageBean>> callback) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        List<CameraMessageBean> found = new ArrayList<>();
        if (device != null) {
            List<JSONObject> alarms = new ArrayList<>(device.alarms);
            alarms.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            int index = 0;
            for (JSONObject alarm : alarms) {
                long seconds = alarm.optLong("time") / 1000;
                if (seconds >= startTime && seconds <= endTime && index++ >= offset && found.size() < limit) {
                    found.add(new CameraMessageBean(alarm.optString("title"), alarm.optString("content"),
                            format.format(alarm.optLong("time"))));
                }
            }
        }
        VendorCloud.answer(() -> {
            if (device == null) {
                callback.onError(VendorCloud.NO_DEVICE, "");
            } else {
                callback.onSuccess(found);
            }
        });
    }

    /** The days ("dd") of the month (1-12) that have an alarm. */
    public void queryMotionDaysByMonth(String devId, int year, int month, IThingResultCallback<List<String>> callback) {
        VendorCloud.Device device = VendorCloud.visible(devId);
        List<String> days = new ArrayList<>();
        if (device != null) {
            Calendar calendar = Calendar.getInstance();
            for (JSONObject alarm : device.alarms) {
                calendar.setTimeInMillis(alarm.optLong("time"));
                String day = String.format(Locale.US, "%02d", calendar.get(Calendar.DAY_OF_MONTH));
                if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month && !days.contains(day)) {
                    days.add(day);
                }
            }
        }
        VendorCloud.answer(() -> {
            if (device == null) {
                callback.onError(VendorCloud.NO_DEVICE, "");
            } else {
                callback.onSuccess(days);
            }
        });
    }
}
