package com.mobile.basesdk.utils;

import com.mobile.basesdk.bean.PlayBackTimeZoomInfo;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Daylight-saving help for playback file lists.
 */
public class TimeZomeUtil {

    /**
     * Minutes by which a recording's start time (seconds since the epoch) is shifted against the
     * day being shown: the difference between the zone's offset at the start of the file and at
     * the start of the queried day. 0 when both lie on the same side of a daylight-saving change,
     * or when the query day or the zone information is missing.
     */
    public static long getCurrentFileDayLight(PlayBackTimeZoomInfo playBackTimeZoomInfo, String deviceId, long startTime, long endTime, Calendar queryDay) {
        if (playBackTimeZoomInfo == null || queryDay == null) {
            return 0;
        }
        TimeZone timeZone = TimeZone.getDefault();
        Calendar dayStart = (Calendar) queryDay.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        int dayOffset = timeZone.getOffset(dayStart.getTimeInMillis());
        int fileOffset = timeZone.getOffset(startTime * 1000L);
        return (fileOffset - dayOffset) / (60 * 1000);
    }
}
