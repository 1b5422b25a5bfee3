package com.mobile.commonlibrary.common.utils;

import java.util.Locale;

/**
 * Gregorian dates in the Iranian (solar hijri, Jalali) calendar, which users in Iran can choose
 * for the dates the app shows.
 */
public class IranDateConvertUtil {
    /** Days before each Gregorian month of a common year. */
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * A "yyyy-MM-dd" Gregorian date (anything after the date is ignored) as the Iranian date in the
     * same form, e.g. "2024-03-20" as "1403-01-01"; a text that is no date comes back as it is.
     */
    public static String dateToIRANDate(String date) {
        if (date == null || date.length() < 10) {
            return date;
        }
        try {
            int[] jalali = gregorianToJalali(Integer.parseInt(date.substring(0, 4)),
                    Integer.parseInt(date.substring(5, 7)), Integer.parseInt(date.substring(8, 10)));
            return String.format(Locale.ENGLISH, "%04d-%02d-%02d", jalali[0], jalali[1], jalali[2]) + date.substring(10);
        } catch (NumberFormatException e) {
            return date;
        }
    }

    /** {year, month, day} in the Iranian calendar of a Gregorian date. */
    static int[] gregorianToJalali(int gy, int gm, int gd) {
        int gy2 = gm > 2 ? gy + 1 : gy;
        // Days since 1 March of Gregorian year 0 (proleptic), then shifted to the Jalali epoch.
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }
}
