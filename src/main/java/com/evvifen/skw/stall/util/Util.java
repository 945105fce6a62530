/*
 * Static helpers for the app: money conversion between fen and yuan through BigDecimal, display
 * names for trade types, date strings built from Calendar, and a check for whether a service is
 * running. Date helpers pass every timestamp through toLongTimestamp, so they accept either
 * seconds or milliseconds.
 */
package com.evvifen.skw.stall.util;

import android.app.ActivityManager;
import android.content.Context;

import com.evvifen.skw.stall.model.Enums;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 工具类
 */

public class Util {

    private static int TIMEOUT_MILLISEC = 10000;
    /**
     * One year in milliseconds, 31,536,000,000; toLongTimestamp treats any smaller value as
     * seconds.
     */
    private static long diffTime = 365 * 24 * 3600 * 1000L;

    /**
     * The input is in fen. Dividing by 100 truncates to two places, so
     * "12345" gives 123.45 and "0.5" gives 0.0. Null or blank gives 0, and non-numeric text throws
     * NumberFormatException.
     */
    public static double fen2yuan(String fenStr){
        double yuan = 0;
        if(fenStr != null && !fenStr.trim().equals("")) {
            yuan = new BigDecimal(fenStr).divide(new BigDecimal(100)).setScale(2, RoundingMode.DOWN).doubleValue();
        }
        return yuan;
    }
    public static double fen2yuan2(long fen){
        BigDecimal tmp = new BigDecimal(fen);
        // Dividing a long by 100 is exact, so DOWN only fixes the scale: 12345 gives 123.45 and -5
        // gives -0.05.
        return tmp.divide(new BigDecimal(100)).setScale(2, RoundingMode.DOWN).doubleValue();
    }
    public static long yuan2fen(String yuanStr) {
        long fen = 0;
        if(yuanStr != null && !yuanStr.trim().equals("")) {
            // longValue drops any fraction of a fen, so "1.239" becomes 123.9 and then 123.
            fen = new BigDecimal(yuanStr).multiply(new BigDecimal(100)).longValue();
        }
        return fen;
    }
    public static long yuan2fen2(double yuan){
        // BigDecimal.valueOf goes through Double.toString, so 0.29 gives exactly 29; new
        // BigDecimal(0.29) would give 28.99... and truncate to 28.
        BigDecimal tmp = BigDecimal.valueOf(yuan);
        return tmp.multiply(new BigDecimal(100)).longValue();
    }
    public static long fen2Long(String fenStr) {
        long fen = 0;
        if(fenStr != null && !fenStr.trim().equals("")) {
            // Fractional text is truncated toward zero, so "12.9" gives 12.
            fen = new BigDecimal(fenStr).longValue();
        }
        return fen;
    }
    /** 交易类型名称 */
    public static String getTradeTypeName(String tradeType){
        String tmp = "";
        if(tradeType == null || tradeType.trim().isEmpty()) {
            return tmp;
        }
        if(tradeType.equals(Enums.TradeType.WX_MICROPAY)){
            tmp = "微信刷卡支付";
        }else if(tradeType.equals(Enums.TradeType.WX_NATIVE)){
            tmp = "微信扫码支付";
        }else if(tradeType.equals(Enums.TradeType.WX_JSAPI)){
            tmp = "微信公众号支付";
        }else if(tradeType.equals(Enums.TradeType.WX_APP)){
            tmp = "微信App支付";
        }else if(tradeType.equals(Enums.TradeType.ALI_MICROPAY)){
            tmp = "支付宝刷卡支付";
        }else if(tradeType.equals(Enums.TradeType.ALI_NATIVE)){
            tmp = "支付宝扫码支付";
        }else if(tradeType.equals(Enums.TradeType.ALI_WIRELESS)){
            tmp = "支付宝无线支付";
        }else if(tradeType.equals(Enums.TradeType.UNIONPAY_MICROPAY)){
            tmp = "银联刷卡支付";
        }
        // Any type not matched above also returns the empty string.
        return tmp;
    }

    private static long getDayTimestamp(int offset){
        Calendar calendar =Calendar.getInstance();
        // Calendar is lenient, so an offset past the year's end rolls into the next year; HOUR is
        // the 12-hour field, and minutes and seconds are kept.
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + offset);
        calendar.set(Calendar.HOUR, 1);
        return calendar.getTimeInMillis();
    }
    /**
     * 获取指定时间所在月的一号和最后一天（yyyy-MM-dd）
     */
    public static String[] getCurMonthTimestamps(long time){
        Calendar cal = getCalendar(time);
        int month = cal.get(Calendar.MONTH);
        // Moving to day 1 before advancing the month matters: from January 31, adding a month
        // would land on February 31 and roll into March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        long start = cal.getTimeInMillis();
        String mStart = getFormatTime(start, "yyyy-MM-dd");
        cal.set(Calendar.MONTH, month + 1);
        // Stepping back one day from the next month's first gives the last day; for December the
        // month becomes 12, which rolls to January 1 of the next year, and day 0 rolls back to
        // December 31.
        cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 1);
        long end = cal.getTimeInMillis();
        String mEnd = getFormatTime(end, "yyyy-MM-dd");
        return new String[]{mStart, mEnd};
    }
    /** 转换成Java long 标准时间戳 */
    public static long toLongTimestamp(long orig){
        // 1,500,000,000 seconds is below the threshold and becomes 1,500,000,000,000 ms; a value
        // already in ms is returned as is.
        return orig < diffTime ? orig * 1000 : orig;
    }
    public static Calendar getCalendar(long timestamp) {
        long time = toLongTimestamp(timestamp);
        Calendar calendar =Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
    public static String getCurDayStr(){
        return getFormatTime(getDayTimestamp(0), "yyyy-MM-dd");
    }
    public static int getCurDayInt(){
        Calendar calendar =Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
    public static int getCurMonthInt(){
        Calendar calendar =Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        return calendar.get(Calendar.MONTH) + 1;
    }
    public static String[] getCurMonthStr(){
        return getCurMonthTimestamps(System.currentTimeMillis());
    }
    public static String getCurYearMonthStr(){
        return getFormatTime(getDayTimestamp(0), "yyyy-MM");
    }
    public static String getCurYearStr(){
        Calendar calendar =Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "";
    }
    /**
     * 获取标准格式的时间
     */
    public static String getFormatTime(long timestamp, String formatPattern){
        long time = toLongTimestamp(timestamp);
        Calendar calendar =Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // A new formatter is built on every call, using the default locale and time zone, so no
        // SimpleDateFormat instance is shared between calls.
        DateFormat fd = new SimpleDateFormat(formatPattern);
        return fd.format(calendar.getTime());
    }
    /** 判断服务是否在运行 */
    public static boolean isRunService(Context context, Class serviceClass) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : serviceList) {
            // Matches on the full class name of each running service's component, so a service
            // whose name merely begins with this one does not count.
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
