/*
 * Cuts a date-time string at its first "T", or else its first space, keeping the date; otherwise
 * returns it unchanged.
 */
package com.belrotor.sharecapacity.utils;

public class TimeUtils {

    //根据时间日期转换
    public static String getDateByTime(String time){
        if(time.contains("T")){
            time = time.substring(0, time.indexOf("T"));
        } else if(time.contains(" ")){
            time = time.substring(0, time.indexOf(" "));
        }

        return time;
    }

}
