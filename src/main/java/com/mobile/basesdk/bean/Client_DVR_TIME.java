package com.mobile.basesdk.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A wall-clock time as the devices exchange it; month runs 1 to 12.
 */
public class Client_DVR_TIME {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;
    public int millisecond;

    public Client_DVR_TIME() {
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss"; a text in another form leaves every field 0.
     */
    public Client_DVR_TIME(String time) {
        try {
            Date date = new SimpleDateFormat(FORMAT, Locale.US).parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            second = calendar.get(Calendar.SECOND);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", or "" when no date is set.
     */
    public String client_DVR_TIME_To_String1() {
        if (year == 0) {
            return "";
        }
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }
}
