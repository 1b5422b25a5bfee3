package com.mobile.commonlibrary.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Dates of the player pages. */
public class DateTimeUtil {

    /** The time (ms) in the pattern (e.g. "yyyy-MM-dd"). */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(timeMillis);
    }

    /** The day a "yyyy-MM-dd" text (anything after the date is ignored) names, at 00:00; null when it is no date. */
    public static Calendar calendarFromString(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date));
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
