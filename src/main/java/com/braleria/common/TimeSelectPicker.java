/*
 * Collects HH:mm time ranges from the user and checks and formats them for sharing settings. One
 * shared instance runs a two-step picker: the first selector stores the chosen start in
 * selectStartTime, then opens a second selector whose choice fills selectEndTime and is passed,
 * with the start, to OnGetTimeCallBack. Ranges are kept as "HH:mm~HH:mm" strings inside
 * AuMAuthTime entries. getStartTimeByShow and getEndTimeByShow split them, and
 * checkTimeOverlapping and checkAllTimeOverlapping compare them as millisecond instants, with
 * special handling for an end of 00:00. The remaining helpers join week days and ranges into
 * comma-separated strings.
 */
package com.braleria.common;

import android.content.Context;
import android.text.TextUtils;

import com.mobile.commonlibrary.common.bean.AuMAuthTime;
import com.mobile.commonlibrary.common.utils.CLTimeSelectorByFileManager;
import com.mobile.commonlibrary.common.utils.CommonUtil;
import com.braleria.R;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 *
 * 时间选择器
 *
 */
public class TimeSelectPicker {


    /**
     * 选择后的开始时间
     */
    private String selectStartTime = "";
    /**
     * 选择后的结束时间
     */
    private String selectEndTime = "";
    /**
     * 默认00：00
     */
    private String defaultTime = "00:00";

    /**
     * Created lazily and then reused, so every picker flow in the process writes the selected
     * start and end into the same pair of instance fields.
     */
    private static TimeSelectPicker timeSelectPicker;

    /**
     * Prevents direct instantiation.
     */
    private TimeSelectPicker() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test, run under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static TimeSelectPicker getInstance() {

        if (timeSelectPicker == null) {
            synchronized (TimeSelectPicker.class) {

                if (timeSelectPicker == null) {
                    timeSelectPicker = new TimeSelectPicker();
                }
            }
        }
        return timeSelectPicker;
    }

    /**
     * 显示时间选择，先选开始时间，再选结束时间
     * @param context
     * @param callBack
     */
    public void showSelectTimePicker(Context context, OnGetTimeCallBack callBack) {

        // Starts the flow with empty start and end strings; the callback fires only after both
        // selections have been made.
        showSelectTimePicker(context, "", "", callBack);
    }

    /**
     * 显示时间选择，默认开始结束时间
     *
     * @param context
     * @param startTime
     * @param endTime
     */
    public void showSelectTimePicker(Context context, String startTime, String endTime, OnGetTimeCallBack callBack) {

        // The flow always begins on the start step; the end step is reached only from inside the
        // selection delegate.
        boolean isSelectStart = true;

        showSelectStartTime(context, isSelectStart, startTime, endTime, callBack);
    }


    private void showSelectStartTime(final Context context, final boolean isSelectStart, final String startTime, final String endTime, final OnGetTimeCallBack onGetTimeCallBack) {

        // A new selector is built for each step, limited to the span from 1900-01-01 00:00 up to
        // the current moment formatted as yyyy-MM-dd HH:mm; the HM mode set below narrows the
        // choice to hours and minutes.
        CLTimeSelectorByFileManager selector = new CLTimeSelectorByFileManager(context, null, "1900-01-01 00:00", CommonUtil.format(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd HH:mm"));

        if (isSelectStart) {

            selector.setTitleName(BCLStringUtils.getString(R.string.sm_share_please_select_start_time));
        } else {

            selector.setTitleName(BCLStringUtils.getString(R.string.sm_share_please_select_end_time));
        }

        selector.setMode(CLTimeSelectorByFileManager.MODE.HM);
        selector.setTimeSelectDelegate(new CLTimeSelectorByFileManager.TimeSelectDelegate() {
            @Override
            public void onClickSelectDate(String s) {

                // The delegate captures isSelectStart, so a choice in the first selector chains
                // into a second call with false, and only a choice in that second selector
                // completes the flow.
                if (isSelectStart) {

                    selectStartTime = s;
                    showSelectStartTime(context, false, startTime, endTime, onGetTimeCallBack);
                } else {

                    selectEndTime = s;

                    if (onGetTimeCallBack != null) {

                        // The start is read from the field written by the first step, not from a
                        // parameter, so both steps must run on this same instance.
                        onGetTimeCallBack.OnGetTime(selectStartTime, selectEndTime);
                    }
                }
            }

            @Override
            public void onClickSelectSure(int i) {

            }
        });
        selector.show();
    }

    /**
     * 判断结束时间是否晚于开始时间，结束时间00:00视为次日
     */
    public boolean checkEndMoreThanStart(String startTime, String endTime) {

        long startTimeTemp = CommonUtil.calendarFromString(startTime, "HH:mm").getTimeInMillis();

        // An end of exactly 00:00 goes through calendarFromStringNextDay instead of
        // calendarFromString, so that "22:00" to "00:00" can count as ending at midnight after the
        // start.
        long endTimeTemp = endTime.equals(defaultTime) ? CommonUtil.calendarFromStringNextDay(endTime, "HH:mm", true).getTimeInMillis() : CommonUtil.calendarFromString(endTime, "HH:mm").getTimeInMillis();

        // The comparison is strict: "10:00" to "09:00" fails, and so do equal times.
        return startTimeTemp < endTimeTemp;
    }


    /**
     * Receives the start and end strings exactly as the two selectors returned them.
     */
    public interface OnGetTimeCallBack {

        void OnGetTime(String startTime, String endTime);
    }

    /**
     *
     * 判断timeList中所有值是否有重叠的时间段
     *
     * @param timeList HH:mm~HH:mm
     * @return 如果有重叠：返回有重叠的时间段，否则返回空字符串
     */
    public String checkAllTimeOverlapping( ArrayList<AuMAuthTime> timeList){

        // Stays empty when the list is null or empty, or when no entry overlaps any other entry.
        String result = "";

        if (timeList == null || timeList.isEmpty()) {

            BCLLog.e("timeList == null || timeList.isEmpty()");
            return result;
        }

        for ( int i = 0; i < timeList.size(); i++) {

            AuMAuthTime auMAuthTime = timeList.get(i);

            if (auMAuthTime == null) {

                continue;
            }

            String timeTemp = auMAuthTime.getTime();

            if (TextUtils.isEmpty(timeTemp)) {

                continue;
            }

            // Each entry's own range is checked against every other entry, with its own index
            // passed as ignoreIndex so it never matches itself. For ["08:00~10:00", "12:00~13:00",
            // "09:00~11:00"], index 0 already overlaps index 2, so the loop stops on the first
            // pass.
            result = timeList.size() > 0 ? checkTimeOverlapping(getStartTimeByShow(timeTemp), getEndTimeByShow(timeTemp), timeList, i) : "";

            if (TextUtils.isEmpty(result)) {

                continue;
            } else {

                // Returns the entry being tested, not the entry it collided with; in the example
                // above that is "08:00~10:00".
                return timeTemp;
            }
        }

        return result;
    }

    /**
     *
     * 判断timeList中所有值是否有指定的时间段(startTimeInput~endTimeInput)相重叠，主要用于添加 / 判断是否是可使用的分享时间
     *
     * @param startTimeInput
     * @param endTimeInput
     * @param timeList
     * @param ignoreIndex 需要排查的index 不做判断，如果是新增值： -1
     * @return 如果有重叠：返回有重叠的时间段，否则返回空字符串
     */
    public String checkTimeOverlapping(String startTimeInput, String endTimeInput, ArrayList<AuMAuthTime> timeList, int ignoreIndex) {

        String result = "";

        if (TextUtils.isEmpty(startTimeInput) || TextUtils.isEmpty(endTimeInput) || timeList == null || timeList.isEmpty()) {

            BCLLog.e("TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || timeList == null || timeList.isEmpty()");
            return result;
        }

        // The input range becomes two instants on the same calendar basis as the stored ranges, so
        // all comparisons below work on milliseconds. An input end of 00:00 gets the same next-day
        // path as in checkEndMoreThanStart.
        long startTimeTempInput = CommonUtil.calendarFromString(startTimeInput, "HH:mm").getTimeInMillis();

        long endTimeTempInput = endTimeInput.equals(defaultTime) ? CommonUtil.calendarFromStringNextDay(endTimeInput, "HH:mm", true).getTimeInMillis() : CommonUtil.calendarFromString(endTimeInput, "HH:mm").getTimeInMillis();

        for ( int i = 0; i < timeList.size(); i++) {

            AuMAuthTime auMAuthTime = timeList.get(i);

            if (auMAuthTime == null) {

                continue;
            }

            // -1 turns skipping off, which is how a new range is checked against the whole list.
            // Any other value skips just that position, so an edited entry is not matched against
            // its own old value.
            if (ignoreIndex != -1 && ignoreIndex == i) {

                continue;
            }

            String timeTemp = auMAuthTime.getTime();

            if (TextUtils.isEmpty(timeTemp)) {

                continue;
            }

            // An entry without exactly one '~' gets "00:00" for both parts from the split helpers,
            // so it passes the empty check below and its end takes the 00:00 path.
            String startTime = getStartTimeByShow(timeTemp);
            String endTime = getEndTimeByShow(timeTemp);

            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {

                continue;
            }

            long startTimeTemp = CommonUtil.calendarFromString(startTime, "HH:mm").getTimeInMillis();

            // Against a stored "08:00~10:00": input 09:00~11:00 is caught by the start test,
            // 07:00~09:00 by the end test, and 07:00~11:00 only by the containment test. Input
            // 10:00~12:00 matches none of them, because the bounds are half-open and ranges that
            // only touch are allowed.
            long endTimeTemp = endTime.equals(defaultTime) ? CommonUtil.calendarFromStringNextDay(endTime, "HH:mm", true).getTimeInMillis() : CommonUtil.calendarFromString(endTime, "HH:mm").getTimeInMillis();

            //新开始时间是否已经有重叠的时间
            if (startTimeTempInput >= startTimeTemp && startTimeTempInput < endTimeTemp) {

                result = timeTemp;
                break;
            }

            //新结束时间是否已经有重叠的时间
            if (endTimeTempInput > startTimeTemp && endTimeTempInput <= endTimeTemp) {

                result = timeTemp;
                break;
            }

            //新时间段是否完全包含已有的时间段
            if (startTimeTempInput <= startTimeTemp && endTimeTempInput >= endTimeTemp) {

                result = timeTemp;
                break;
            }
        }

        // Empty means no collision; otherwise this is the first colliding stored range in list
        // order, because each match breaks the loop.
        return result;
    }


    /**
     *
     * 显示时间用的开始结束
     *
     * @param startTime
     * @param endTime
     * @return 00:00~00:00
     */
    public String getShowTimeByStartEndTime( String startTime,  String endTime) {

        // Joins the parts with '~' so getStartTimeByShow and getEndTimeByShow can split the result
        // back; "08:00" and "10:00" give "08:00~10:00".
        String showTime = BCLStringUtils.format("%s%s%s", startTime, "~", endTime);

        return showTime;
    }

    /**
     * 从00:00~00:00 拿出开始的00:00
     * @param showTime
     */
    public String getStartTimeByShow( String showTime) {

        String startTime = defaultTime;

        // showTime must be non-null. String.split drops trailing empty parts, so "08:00~" yields
        // one part and falls back to "00:00", as does text with no '~' or with more than one.
        String[] temps = showTime.split("~");

        if (temps.length == 2) {

            startTime = temps[0];
        }

        return startTime;
    }


    /**
     * 从00:00~00:00 拿出后面的
     * @param showTime
     */
    public String getEndTimeByShow( String showTime) {

        String endTime = defaultTime;

        String[] temps = showTime.split("~");

        // Same two-part rule as getStartTimeByShow: "08:00~10:00" gives "10:00", and any other
        // split gives "00:00".
        if (temps.length == 2) {

            endTime = temps[1];
        }

        return endTime;
    }



    /**
     *
     * ArrayList类型的轮询转化为string(1,2,3,4)
     *
     * @param weekDays
     */
    public String getShareDay( ArrayList<Integer> weekDays) {

        // A null or empty list gives the empty string rather than null; [1, 3, 5] gives "1,3,5".
        if (weekDays != null && !weekDays.isEmpty()) {

            StringBuffer sb = new StringBuffer();

            for ( int i = 0; i < weekDays.size(); i++) {


                // The comma is written before every element except the first, so the result never
                // ends with a separator.
                if (i == 0) {

                    sb.append(weekDays.get(i));
                } else {

                    sb.append( ",");
                    sb.append(weekDays.get(i));
                }
            }

            return sb.toString();
        } else {

            return "";
        }
    }


    /**
     *
     * ArrayList类型的时间段转化为string(00:00~01:00,02:00~03:00)
     *
     * @param timeList 00:00~00:00
     */
    public String getShareTime( ArrayList<AuMAuthTime> timeList) {

        // Entries must be non-null, because each one's getTime is appended directly. They are
        // joined in list order, so ["08:00~09:00", "20:00~21:00"] gives "08:00~09:00,20:00~21:00".
        if (timeList != null && !timeList.isEmpty()) {

            StringBuffer sb = new StringBuffer();

            for ( int i = 0; i < timeList.size(); i++) {


                if (i == 0) {

                    sb.append(timeList.get(i).getTime());
                } else {

                    sb.append( ",");
                    sb.append(timeList.get(i).getTime());
                }
            }

            return sb.toString();
        } else {

            return "";
        }
    }


    /**
     *
     * 根据time拿到小时
     *
     * @param time HH:mm
     */
    private int getHourByTime( String time) {

        // A new SimpleDateFormat is built on every call. "09:30" yields 9; text that cannot be
        // parsed prints the stack trace and returns 0, which looks the same as a real hour of
        // midnight.
        SimpleDateFormat simple = new SimpleDateFormat("HH:mm");

        try {
            Date date = simple.parse(time);
            if (date != null) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                return calendar.get(Calendar.HOUR_OF_DAY);
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return 0;
    }


    /**
     *
     * 根据time拿到分钟
     *
     * @param time HH:mm
     */
    private int getMinuteByTime( String time) {

        // Parses the same way as getHourByTime but reads the minute field: "09:30" gives 30, and
        // text that cannot be parsed gives 0.
        SimpleDateFormat simple = new SimpleDateFormat("HH:mm");

        try {
            Date date = simple.parse(time);
            if (date != null) {

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                return calendar.get(Calendar.MINUTE);
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }

        return 0;
    }
}
