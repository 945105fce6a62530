/*
 * Holds what one chart item needs: chart data, a center label, a refresh flag, a time-granularity
 * code and a start/end timestamp pair. The time getters replace an unset bound (zero or negative)
 * with today's 01:00 timestamp from TimeUtil and keep it. Callers that want their own range should
 * therefore call the setters or setTimes before the first read.
 */
package com.evvifen.skw.stall.bean;

import com.github.mikephil.charting.data.ChartData;
import com.meldano.framwork.android.lt.util.TimeUtil;

public class ChartItemBean {


    /**
     * Allowed values for radioTimeType, where RADIO_NONE is the default.
     */
    public static final int RADIO_MONTH = 1;
    public static final int RADIO_DAY = 2;
    public static final int RADIO_NONE = 0;
    private ChartData chartData;
    private String centerText;
    private boolean isRefresh;
    /**
     * 时间类型, 有月/日时间
     */
    private int radioTimeType = RADIO_NONE;

    /**
     * 开始时间, 无论是进行月/日时间, 都是开始时间, 结束时间
     */
    private long startTime = 0L;
    private long endTime = 0L;

    public ChartData getChartData() {
        return chartData;
    }

    public void setChartData(ChartData chartData) {
        this.chartData = chartData;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setCenterText(String centerText) {
        this.centerText = centerText;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public int getRadioTimeType() {
        return radioTimeType;
    }

    public void setRadioTimeType(int radioTimeType) {
        this.radioTimeType = radioTimeType;
    }

    public long getStartTime() {

        // The substituted timestamp is written back, so later reads return it even after the day
        // changes.
        if(0 >= startTime) startTime = TimeUtil.getCurDayTimestamp();
        return startTime;
    }
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    public long getEndTime() {
        if(0 >= endTime) endTime = TimeUtil.getCurDayTimestamp();
        return endTime;
    }
    public void setTimes(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Needs at least two elements: index 0 becomes the start and index 1 the end, matching the
     * pair returned by TimeUtil.getMonthTimestamps.
     */
    public void setTimes(long[] times) {
        this.startTime = times[0];
        this.endTime = times[1];
    }
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
