package com.dradatro.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The playback page's date and time texts. */
public class LanguageUtil {
    /** "yyyy-MM-dd", which the calendar and the today check read back. */
    public static String date2DateStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String date2timeStr(Date date, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format.format(date);
    }
}
