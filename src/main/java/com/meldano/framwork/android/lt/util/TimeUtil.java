/*
 * Static helpers for day-level timestamps in the device's default time zone. Inputs may be seconds
 * or milliseconds: toLongTimestamp multiplies values below diffTime by 1000 before any Calendar
 * use and keeps larger values as milliseconds. Day stamps are set to 01:00:00.000. Month ranges
 * are built by moving a lenient Calendar past the ends of months and years.
 */
package com.meldano.framwork.android.lt.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtil {

    /** 大于此值视为毫秒时间戳, 否则视为秒时间戳 */
    private static long diffTime = 31536000000L;

    /** 获取当天时间戳, 毫秒 */
    public static long getCurDayTimestamp() {

        return getOffsetDayTimestamp(0);
    }

    /** 转短时间戳 */
    public static int  toShortTimestamp(long time) {

        // Example: 1700000000000 becomes 1700000000. A value not above diffTime is returned as is,
        // then narrowed to int.
        return (int) (time > diffTime ? time/1000 : time);
    }

    /** 获取偏移 offset 天后的时间戳, 小时设为 1, 精确于毫秒 */
    public static long getOffsetDayTimestamp(int offset) {

        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so an offset that runs past the end of the year rolls
        // into the next year instead of failing.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + offset);//天
        // 01:00:00.000 of that day, so every call for one day gives the same timestamp.
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /** 获取日历 */
    public static Calendar getCalendar(long time) {

        long longTime = toLongTimestamp(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(longTime);
        return calendar;
    }

    /** short to long */
    public static long toLongTimestamp(long time) {

        // A value equal to diffTime is left unchanged both here and in toShortTimestamp.
        return time < diffTime ? time*1000 : time;
    }

    /** 是否是同一天 */
    public static boolean isSameDay(long time1, long time2) {

        time1 = toLongTimestamp(time1);
        time2 = toLongTimestamp(time2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time1);
        int  year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH);
        int   day1 = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.setTimeInMillis(time2);
        int  year2 = calendar.get(Calendar.YEAR);
        int month2 = calendar.get(Calendar.MONTH);
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        return year1 == year2 && month1 == month2 && day1 == day2;
    }

    /** 获取当月的起始时间戳和结束时间戳 */
    public static long[] getMonthTimestamps(long curTime) {

        Calendar startDayCalendar =  getCalendar(toLongTimestamp(curTime));
        int month = startDayCalendar.get(Calendar.MONTH);
        // Only the day changes, so the start keeps curTime's time of day.
        startDayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        long startDay = startDayCalendar.getTimeInMillis();
        // Example: for a mid-February curTime, the start is Feb 1. Moving to March 1 and then
        // subtracting one day of the year gives the last day of February. For December, month 12
        // rolls over to January, and day-of-year 0 rolls back to Dec 31.
        startDayCalendar.set(Calendar.MONTH, month+1);
        startDayCalendar.set(Calendar.DAY_OF_YEAR, startDayCalendar.get(Calendar.DAY_OF_YEAR)-1);
        return new long[]{startDay,startDayCalendar.getTimeInMillis()};
    }

    /** 获取日期 (几号) */
    public static int getDay(long time) {

        return getCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    /** 获取星期 */
    public static String getWeekStr(long time) {

        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // Sunday-first array.
        return weeks[getCalendar(time).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 按格式输出时间 */
    public static String getFormatTime(long time, String pattern) {

        return new SimpleDateFormat(pattern).format(getCalendar(time).getTime());
    }

    /** 按格式解析时间, 毫秒; 空或无法解析时为 0 */
    public static long parseFormatTime(String timeStr, String pattern) {

        if (TextUtils.isEmpty(timeStr)) return 0;
        try {
            // parse reads from the start of the string, so any text after a match is ignored
            // rather than rejected.
            return new SimpleDateFormat(pattern).parse(timeStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
