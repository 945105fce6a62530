/*
 * Checks the statistics tab end to end. Three payments go through the test gateway and are
 * re-dated to last month. The test then picks that month and checks each channel's daily rows, an
 * expanded row, the chart's points and marker, and the return to the current month. A second test
 * fixes Util's fen/yuan conversions and TimeUtil's month bounds, weekday names and parse failures.
 * Each dated call must come straight after its payment, since it edits whichever order the gateway
 * holds last.
 */
package com.evvifen.skw.stall;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.util.Util;
import com.evvifen.skw.stall.view.MyMarkerView;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.meldano.framwork.android.lt.util.TimeUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import static com.evvifen.skw.stall.RequestGeneratorJobTest.ALI_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.WX_CODE;
import static com.evvifen.skw.stall.RequestGeneratorJobTest.ok;
import static com.evvifen.skw.stall.WasteJobTest.find;
import static com.evvifen.skw.stall.WasteJobTest.pick;
import static com.evvifen.skw.stall.WasteJobTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The monthly statistics on the main screen's 统计 tab; Util's and TimeUtil's money and date rules. */
public class StatisticsJobTest extends AppTestBase {

    @Test
    public void monthShowsDailyListsAndChart() throws Exception {
        Intent intent = login();
        // The report stops at yesterday, so the payments are dated last month (the 5th and 6th).
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        // Midday keeps each re-dated order well inside its calendar day.
        day.set(Calendar.HOUR_OF_DAY, 12);
        ok((l, e) -> RequestGenerator.getWxMicroPayRequest("10000", WX_CODE, l, e));
        // The day Calendar is mutated here and reused below, so it ends on the 6th.
        dated(day, 5);
        ok((l, e) -> RequestGenerator.getAliMicroPayRequest("20000", ALI_CODE, l, e));
        dated(day, 5);
        ok((l, e) -> RequestGenerator.getWxMicroPayRequest("5000", WX_CODE, l, e));
        dated(day, 6);

        MainActivity main = start(MainActivity.class, intent);
        click(main, R.id.main_tabStatistics);
        // Index 1 of the main screen's fragments is taken as the statistics tab; its child
        // fragments 0 and 1 hold the WeChat and Alipay lists.
        Fragment stats = main.getSupportFragmentManager().getFragments().get(1);
        ListView wxList = find(stats.getChildFragmentManager().getFragments().get(0).getView(), ListView.class);
        ListView aliList = find(stats.getChildFragmentManager().getFragments().get(1).getView(), ListView.class);
        pick(main, R.id.statistics_dateSelect, day);
        String month = TimeUtil.getFormatTime(day.getTimeInMillis(), "yyyy/MM");
        // The wait needs both the header month and the row counts: two WeChat days (5th, 6th) and
        // one Alipay day (5th).
        waitFor("last month's report", () -> text(main, R.id.statistics_date).equals(month)
                && wxList.getAdapter().getCount() == 2 && aliList.getAdapter().getCount() == 1);

        // Each day's row (fee at the 0.0038 rate) opens to its trade types.
        String ym = TimeUtil.getFormatTime(day.getTimeInMillis(), "yyyy-MM-");
        // Fee at 0.0038: 10000 fen is 100 yuan, so 0.38; the 5000 fen on the 6th gives 0.19 and
        // the 20000 fen Alipay payment 0.76.
        String fifth = "5日 " + TimeUtil.getWeekStr(TimeUtil.parseFormatTime(ym + "05", "yyyy-MM-dd")) + " 1笔交易 ¥ 0.38";
        assertEquals(fifth, row(wxList, 0));
        assertEquals("6日 " + TimeUtil.getWeekStr(TimeUtil.parseFormatTime(ym + "06", "yyyy-MM-dd")) + " 1笔交易 ¥ 0.19",
                row(wxList, 1));
        // Clicking row 0 expands it, so the same row then also shows its trade-type line.
        wxList.performItemClick(null, 0, 0);
        assertEquals(fifth + " 微信刷卡支付 1笔交易 ¥ 0.38", row(wxList, 0));
        assertEquals("¥ 0.76", ((TextView) aliList.getAdapter().getView(0, null, aliList)
                .findViewById(R.id.statisticsPageItem_totalQfFee)).getText());

        // The chart: one line per channel over the month's days; a tap on the 6th shows its amount in the marker.
        View chartView = main.findViewById(R.id.statistics_chart);
        LineData chart = ReflectionHelpers.getField(chartView, "mData");
        // The chart has one x value per day of the picked month, for example 31 for a 31-day
        // month.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), chart.getXValCount());
        // X indices count from zero, so the 5th is 4 and the 6th is 5; the chart plots the fees,
        // not the amounts.
        assertEquals("4:0.38 5:0.19 | 4:0.76 | ", points(chart));
        float left = 30 * main.getResources().getDisplayMetrics().density;
        // Assumes the plot spans from 30dp in on each side. X index 5 (the 6th) lies five steps of
        // (width - 2*left)/(days - 1) past the left edge.
        float x = left + 5 * (chartView.getWidth() - 2 * left) / (chart.getXValCount() - 1);
        // A down and an up at the same point make a tap that selects the nearest entry.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            chartView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, chartView.getHeight() / 2f, 0));
        }
        MyMarkerView marker = ReflectionHelpers.getField(chartView, "mMarkerView");
        assertEquals("¥ 0.19", ((TextView) marker.findViewById(R.id.marker_amount)).getText());

        // 本月 goes back to this month, which has no report yet.
        click(main, R.id.statistics_today);
        // The current month has no payments, so both lists must empty once the report arrives.
        waitFor("this month's report", () -> text(main, R.id.statistics_date)
                .equals(TimeUtil.getFormatTime(System.currentTimeMillis(), "yyyy/MM"))
                && wxList.getAdapter().getCount() == 0 && aliList.getAdapter().getCount() == 0);
    }

    @Test
    public void moneyAndMonthRules() {
        // fen -> yuan truncates to two places, null and blank are 0; yuan -> fen drops fractions of a
        // fen, and 19.99 stays 1999.
        assertEquals("123.45 0.01 0.0 0.0 0.0 19.99", Util.fen2yuan("12345") + " " + Util.fen2yuan("1") + " "
                + Util.fen2yuan("0.5") + " " + Util.fen2yuan(null) + " " + Util.fen2yuan(" ") + " " + Util.fen2yuan2(1999));
        // 12.345 yuan drops the fraction of a fen to 1234, and an empty string gives 0.
        // yuan2fen2(19.99) keeps 1999 even though 19.99 is not exact as a double. fen2Long drops
        // the fraction of 12.9.
        assertEquals("1234 1234 0 1999 12", Util.yuan2fen("12.34") + " " + Util.yuan2fen("12.345") + " "
                + Util.yuan2fen("") + " " + Util.yuan2fen2(19.99) + " " + Util.fen2Long("12.9"));

        // Month bounds: a leap February, a December rolling over the year, a seconds timestamp.
        long feb = TimeUtil.parseFormatTime("2024-02-15 10:00", "yyyy-MM-dd HH:mm");
        long dec = TimeUtil.parseFormatTime("2023-12-31", "yyyy-MM-dd");
        assertEquals("2024-02-01 2024-02-29", days(TimeUtil.getMonthTimestamps(feb)));
        assertEquals("2023-12-01 2023-12-31", days(TimeUtil.getMonthTimestamps(dec)));
        // The same bounds come back when the timestamp is given in seconds.
        assertEquals("2023-12-01 2023-12-31", days(TimeUtil.getMonthTimestamps(dec / 1000)));
        assertArrayEquals(new String[]{"2023-12-01", "2023-12-31"}, Util.getCurMonthTimestamps(dec));
        // 2024-02-15 is a Thursday, and the leap February ends on the 29th.
        assertEquals("29 星期四", TimeUtil.getDay(TimeUtil.getMonthTimestamps(feb)[1]) + " " + TimeUtil.getWeekStr(feb));
        // Parsing: empty and malformed give 0.
        assertEquals(0, TimeUtil.parseFormatTime("", "yyyy-MM-dd") + TimeUtil.parseFormatTime("15/02/2024", "yyyy-MM-dd"));
    }

    /** Dates the gateway's newest order on that day of the month. */
    private static void dated(Calendar day, int dayOfMonth) {
        // The gateway's order list is read by reflection, and its last element is taken as the
        // newest order.
        List<?> orders = ReflectionHelpers.getField(gateway, "orders");
        day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        ReflectionHelpers.setField(orders.get(orders.size() - 1), "time", day.getTimeInMillis());
    }

    private static String days(long[] ms) {
        return TimeUtil.getFormatTime(ms[0], "yyyy-MM-dd") + " " + TimeUtil.getFormatTime(ms[1], "yyyy-MM-dd");
    }

    /** The texts a daily row shows, its opened trade types included. */
    private static String row(ListView list, int position) {
        StringBuilder sb = new StringBuilder();
        texts(list.getAdapter().getView(position, null, list), sb);
        return sb.toString().trim();
    }

    private static void texts(View view, StringBuilder sb) {
        // A view is only read while it is visible, and a hidden group's children are skipped too.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    /**
     * Writes "xIndex:value " for each entry and ends each data set with "| ", so an empty set
     * shows as a bare "| ".
     */
    private static String points(LineData chart) {
        String out = "";
        for (ILineDataSet set : chart.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                out += set.getEntryForIndex(i).getXIndex() + ":" + set.getEntryForIndex(i).getVal() + " ";
            }
            out += "| ";
        }
        return out;
    }
}
