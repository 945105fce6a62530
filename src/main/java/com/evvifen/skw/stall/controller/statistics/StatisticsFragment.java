/*
 * Shows a month of daily turnover split into WeChat and Alipay, on two tabbed pages and in one
 * line chart with a series for each payment type. Selecting a date or tapping "today" sets
 * curDateMs and calls startRefresh, which shows the spinner and runs onRefresh; the pull gesture
 * runs onRefresh directly. onRefresh updates the month label and requests daily reports from the
 * first day of that month up to the earlier of the month's end and yesterday. A successful
 * response fills both pages and feeds convert, which places each record on the chart by its day of
 * the month, and any outcome turns the spinner off.
 */
package com.evvifen.skw.stall.controller.statistics;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.meldano.framwork.android.lt.view.PagerSlidingTab;
import com.meldano.framwork.android.lt.view.dialog.DatePickerDialog;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.QueryDayReportRetlist;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryDayReport2;
import com.evvifen.skw.stall.util.Util;
import com.evvifen.skw.stall.view.MyChartLine;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept as fields so the response handler can pass each page its own list.
     */
    private StatisticsPageFragment wxFragment, aliFragment;
    private MyPagerAdapter adapter;

    private SwipeRefreshLayout vRefresh;
    private TextView vToday, vDate;
    private ImageView vDateSelect;
    private MyChartLine vChart;
    private PagerSlidingTab vTab;
    private ViewPager vViewPager;

    /** 当前选择的日期毫秒数 **/
    private long curDateMs = TimeUtil.getCurDayTimestamp();

    public static StatisticsFragment getInstance(){
        StatisticsFragment fragment = new StatisticsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTopbar.setTitle("统计").setLeftHidden(true);
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("微信");
        titles.add("支付宝");
        // WeChat is added first and Alipay second, matching the title order, because the adapter
        // pairs titles and pages by position.
        wxFragment = StatisticsPageFragment.getInstance(Enums.PayType.WX);
        aliFragment = StatisticsPageFragment.getInstance(Enums.PayType.ALI);
        fragmentList.add(wxFragment);fragmentList.add(aliFragment);
        adapter = new MyPagerAdapter(fragmentManager, titles,fragmentList);
        vViewPager.setAdapter(adapter);
        vTab.setViewPager(vViewPager);
        // Each time the view is created, the shown month goes back to the current one.
        curDateMs = TimeUtil.getCurDayTimestamp();
        vDate.setText(getShowDateStr(curDateMs));
        startRefresh();
    }

    @Override
    protected void initView(View view) {
        vRefresh = (SwipeRefreshLayout) view.findViewById(R.id.statistics_refresh);
        vToday = (TextView) view.findViewById(R.id.statistics_today);
        vDate = (TextView) view.findViewById(R.id.statistics_date);
        vDateSelect = (ImageView) view.findViewById(R.id.statistics_dateSelect);
        vChart = (MyChartLine) view.findViewById(R.id.statistics_chart);
        vTab = (PagerSlidingTab) view.findViewById(R.id.statistics_tab);
        vViewPager = (ViewPager) view.findViewById(R.id.statistics_viewpager);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vRefresh.setOnRefreshListener(this);
        vToday.setOnClickListener(this);
        vDateSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.statistics_dateSelect:
                DatePickerDialog datePicker = new DatePickerDialog(
                        context, curDateMs, false, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, long timestampMs) {
                        // Only the month of the chosen day matters, because the label, the query
                        // range and the chart's x labels are all derived from its month.
                        curDateMs = timestampMs;
                        startRefresh();
                    }
                });
                // Capping at the current time stops future dates from being chosen.
                datePicker.setMaxDate(System.currentTimeMillis()).show();
                break;
            case R.id.statistics_today:
                curDateMs = TimeUtil.getCurDayTimestamp();
                startRefresh();
                break;
        }
    }

    @Override
    public void onRefresh() {
        vDate.setText(getShowDateStr(curDateMs));
        doQueryDayReport2(curDateMs);
    }

    private void startRefresh() {
        // Posting queues the work on the view's message queue, so the spinner is set and the
        // request made after the current layout pass rather than during onViewCreated.
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    public void setRefreshEnable(boolean enable) {
        vRefresh.setEnabled(enable);
    }

    private String getShowDateStr(long timestampMs) {
        // Only year and month are shown, since the report always covers a whole month.
        return TimeUtil.getFormatTime(timestampMs, "yyyy/MM");
    }

    private String getSubmitDateStr(long timestampMs) {
        // Format used for the start and end dates sent in the request.
        return TimeUtil.getFormatTime(timestampMs, "yyyy-MM-dd");
    }

    private void doQueryDayReport2(long timestampMs) {
        // The range comes from curDateMs; ms[0] is the start of that month and ms[1] its end.
        long[] ms = TimeUtil.getMonthTimestamps(curDateMs);
        long startTime = ms[0];
        long endTime = ms[1];
        long yesterdayTime = TimeUtil.getOffsetDayTimestamp(-1);
        // Clamping to yesterday means a past month is queried in full, while the current month,
        // viewed on its 15th, is queried from the 1st to the 14th.
        endTime = endTime > yesterdayTime ? yesterdayTime : endTime;
        doQueryDayReport2(getSubmitDateStr(startTime), getSubmitDateStr(endTime));
    }

    private void doQueryDayReport2(String startDate, String endDate) {
        SimpleRequest request = RequestGenerator.getQueryDayReport2Request(startDate, endDate,
                new SimpleListener() {
            @Override
            public void onResponse(String json) {
                // The spinner is stopped before the result is checked, so it ends for both success
                // and error codes.
                vRefresh.setRefreshing(false);
                Gson gson = new Gson();
                RtnQueryDayReport2 rtn = gson.fromJson(json, RtnQueryDayReport2.class);
                int result = rtn.getResult();
                String errmsg = rtn.getErrmsg();
                // Result 0 means success; any other code is passed with the server's message to
                // handleRequestCode.
                if(result == 0) {
                    List<QueryDayReportRetlist> wxlist = rtn.getRetlist_wx();
                    List<QueryDayReportRetlist> alilist = rtn.getRetlist_ali();
                    // Either list may be null; convert replaces a null list with an empty one
                    // before building the chart.
                    wxFragment.fillDatas(wxlist);
                    aliFragment.fillDatas(alilist);
                    LineData lineData = convert(wxlist, alilist);
                    vChart.setCustomData(lineData);
                } else {
                    handleRequestCode(result, errmsg);
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError e) {
                super.onErrorResponse(e);
                // The inherited handler runs first, and then the spinner is stopped here as well.
                vRefresh.setRefreshing(false);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Serves the page fragments and their titles by position from the lists given at construction.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> titleList;

        public MyPagerAdapter(FragmentManager fm, List<String> titleList,
                               List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when there are fewer titles than pages.
            if (titleList.size() > position) {
                return titleList.get(position);
            }
            return "";
        }

        public int getCount() {
            // A null fragment list counts as zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }

    /**
     * Builds one data set per payment type, WeChat first and then Alipay, over shared x labels for
     * every day of the selected month.
     */
    private LineData convert(List<QueryDayReportRetlist> wxlist, List<QueryDayReportRetlist> alilist) {
        if(wxlist == null) {
            wxlist = new ArrayList<>();
        }
        if(alilist == null) {
            alilist = new ArrayList<>();
        }
        List<List<QueryDayReportRetlist>> datas = new ArrayList<>();
        datas.add(wxlist);
        datas.add(alilist);
        // xVals用来表示每个点的标签
        List<String> xVals = getXVals();
        // LineDataSet每一个对象就是一条连接线
        List<ILineDataSet> dataSets = new ArrayList<>();
        for (List<QueryDayReportRetlist> list : datas) {
            List<Entry> yVals = new ArrayList<>();
            for (QueryDayReportRetlist item : list) {
                // A billdate falling on day 7 becomes "7", which is index 6 when the labels start
                // at "1"; records whose day is not among the labels get -1 and are skipped.
                int dayIndex = getXIndex(xVals, "" +
                        TimeUtil.getDay(TimeUtil.parseFormatTime(item.getBilldate(),
                        "yyyy-MM-dd")));
                if(dayIndex != -1) {
                    // Amounts arrive in fen and are plotted in yuan at the day's x index, and the
                    // same yuan value is attached as the entry's data object.
                    Entry entry = new Entry((float) Util.fen2yuan(item.getTotal_trade_fee()),
                            dayIndex);
                    entry.setData(Util.fen2yuan(item.getTotal_trade_fee()));
                    yVals.add(entry);
                }
            }
            // Sets get an empty label, so nothing tells the two lines apart by name.
            LineDataSet set = new LineDataSet(yVals, "");
            dataSets.add(set);
        }
        // Both sets share xVals, so they line up day for day even when a day has no record.
        return new LineData(xVals, dataSets);
    }

    /** x轴标签：当月的每一天 **/
    private List<String> getXVals() {
        // Produces "1" through the month's last day, e.g. 30 labels for a 30-day month, one per
        // day from ms[0] to ms[1].
        List<String> xVals = new ArrayList<>();
        long[] ms = TimeUtil.getMonthTimestamps(curDateMs);
        int start = TimeUtil.getDay(ms[0]);
        int end = TimeUtil.getDay(ms[1]);
        for (int i = start; i <= end; i++) {
            xVals.add(i + "");
        }
        return xVals;
    }

    /** 获取坐标点对应X轴的位置 **/
    private int getXIndex(List<String> xVals, String xValue) {
        // Linear search. It returns -1 when absent, which convert uses to skip the item.
        for(int i = 0; i < xVals.size(); i++) {
            if(xVals.get(i).equals(xValue)) {
                return i;
            }
        }
        return -1;
    }
}
