/*
 * Shows one day's payment totals, overall and per pay type, above a two-page pager of per-pay-type
 * transaction lists. A refresh, started on view creation, by pull-down, by the today button or by
 * a picked date, writes the date label and requests totals for curDateMs as a one-day range. A
 * successful response fills the six totals and only then hands the same range to both child pages
 * and starts their own refresh, so the pages reload only after the totals succeed. curDateMs is
 * the state that every refresh path reads.
 */
package com.evvifen.skw.stall.controller.waste;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryOrderTotal2;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class WasteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "WasteFragment";

    /**
     * Kept as fields so the totals callback can give both pages the date range; recreated on every
     * onViewCreated.
     */
    WastePageFragment wxFragment;
    WastePageFragment aliFragment;
    private MyPagerAdapter adapter;

    /**
     * Timestamp of the day on display; every refresh reads it, and the today button and date
     * picker write it.
     */
    private long curDateMs;
    private String startDate;
    private String endDate;
    private TextView vTotalFeeTotal;
    private TextView vTradeCountTotal;
    private TextView vTotalFeeWx;
    private TextView vTradeCountWx;
    private TextView vTotalFeeAli;
    private TextView vTradeCountAli;
    private TextView vDate;
    private ImageView vDateSelect;
    private SwipeRefreshLayout vRefresh;
    private TextView vToday;
    private PagerSlidingTab vTab;
    private ViewPager vViewPager;

    public static WasteFragment getInstance(){
        WasteFragment fragment = new WasteFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        onShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waste, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vTopbar.setTitle("流水").setLeftHidden(true);

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("微信");
        titles.add("支付宝");
        wxFragment = WastePageFragment.newInstance(Enums.PayType.WX, Enums.OrderStatus.ALL);
        aliFragment = WastePageFragment.newInstance(Enums.PayType.ALI, Enums.OrderStatus.ALL);
        fragments.add(wxFragment);
        fragments.add(aliFragment);
        // Detaches any earlier adapter before attaching the one built for this view.
        vViewPager.setAdapter(null);
        adapter = new MyPagerAdapter(fragmentManager, titles, fragments);
        vViewPager.setAdapter(adapter);
        vTab.setViewPager(vViewPager);
        adapter.notifyDataSetChanged();

        // 设置日期
        curDateMs = TimeUtil.getCurDayTimestamp();
        vDate.setText(getShowDateStr(curDateMs));
        startRefresh();
    }

    @Override
    protected void initView(View v) {
        vRefresh = (SwipeRefreshLayout) v.findViewById(R.id.waste_refresh);
        vToday = (TextView) v.findViewById(R.id.waste_today);
        vDate = (TextView) v.findViewById(R.id.waste_date);
        vDateSelect = (ImageView) v.findViewById(R.id.waste_dateSelect);
        vTotalFeeTotal = (TextView) v.findViewById(R.id.waste_totalFee_total);
        vTradeCountTotal = (TextView) v.findViewById(R.id.waste_tradeCount_total);
        vTotalFeeWx = (TextView) v.findViewById(R.id.waste_totalFee_wx);
        vTradeCountWx = (TextView) v.findViewById(R.id.waste_tradeCount_wx);
        vTotalFeeAli = (TextView) v.findViewById(R.id.waste_totalFee_ali);
        vTradeCountAli = (TextView) v.findViewById(R.id.waste_tradeCount_ali);
        vTab = (PagerSlidingTab) v.findViewById(R.id.waste_tab);
        vViewPager = (ViewPager) v.findViewById(R.id.waste_viewpager);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vRefresh.setOnRefreshListener(this);
        vToday.setOnClickListener(this);
        vDateSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.waste_today:
                // The new day reaches the date label through onRefresh, not here.
                curDateMs = TimeUtil.getCurDayTimestamp();
                startRefresh();
                break;
            case R.id.waste_dateSelect:
                DatePickerDialog dateSelectDialog = new DatePickerDialog(context, curDateMs, true
                        , new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, long timestampInMs) {
                        curDateMs = timestampInMs;
                        startRefresh();
                    }
                });
                // Days after the current time cannot be picked; choosing one stores it and
                // refreshes.
                dateSelectDialog.setMaxDate(System.currentTimeMillis()).show();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The label is updated before the request, so it shows the chosen day even if the query
        // fails.
        vDate.setText(getShowDateStr(curDateMs));
        doQueryOrderTotal2(curDateMs);
    }

    private void startRefresh(){
        // Posted to the refresh layout so the spinner and query run on a later pass of the main
        // thread rather than inside the caller, such as onViewCreated.
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    /**
     * Lets other code switch pull-to-refresh on or off, for example while a nested list is not
     * scrolled to its top.
     */
    public void setRefreshEnable(boolean enable){
        vRefresh.setEnabled(enable);
    }



    private String getShowDateStr(long dateMs){
        return TimeUtil.getFormatTime(dateMs, "yyyy/MM/dd");
    }

    private void doQueryOrderTotal2(long dateMs){
        // One chosen day gives the same yyyy-MM-dd string for start and end, so the range covers
        // that day alone.
        startDate = TimeUtil.getFormatTime(dateMs, "yyyy-MM-dd");
        endDate = startDate;
        doQueryOrderTotal2(startDate, endDate);
    }

    /**
     * 获取流水统计
     * @param startDate
     * @param endDate
     */
    private void doQueryOrderTotal2(final String startDate, final String endDate){
        SimpleRequest request = RequestGenerator.getQueryOrderTotal2Request(startDate, endDate, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                // The spinner stops before parsing, so it ends even if the response cannot be
                // used.
                vRefresh.setRefreshing(false);
                Gson gson = new Gson();
                RtnQueryOrderTotal2 baseBean = gson.fromJson(response, RtnQueryOrderTotal2.class);
                int result = baseBean.getResult();
                String errmsg = baseBean.getErrmsg();
                // Result 0 is success; any other code goes to handleRequestCode with the server's
                // message.
                switch (result){
                    case 0:
                        vTotalFeeTotal.setText(formatMoney(baseBean.getTotal_fee()));
                        vTotalFeeWx.setText(formatMoney(baseBean.getTotal_fee_wx()));
                        vTotalFeeAli.setText(formatMoney(baseBean.getTotal_fee_ali()));
                        vTradeCountTotal.setText(formatCount(baseBean.getTotal_count()));
                        vTradeCountWx.setText(formatCount(baseBean.getTotal_count_wx()));
                        vTradeCountAli.setText(formatCount(baseBean.getTotal_count_ali()));

                        // 刷新页面
                        wxFragment.setDate(startDate, endDate);
                        aliFragment.setDate(startDate, endDate);
                        wxFragment.startRefresh();
                        aliFragment.startRefresh();
                        break;
                    default:
                        handleRequestCode(result, errmsg);
                        break;
                }
            }
        }, new SimpleErrorListener(context){
            @Override
            public void onErrorResponse(VolleyError error) {
                // The base listener handles the error first; the totals and pages keep their
                // earlier values.
                super.onErrorResponse(error);
                vRefresh.setRefreshing(false);
            }
        });
        // 添加到队列
        requestQueue.add(request);
    }

    private String formatMoney(String money){
        double yuan = Util.fen2yuan(money);
        // Prints the value from Util.fen2yuan with two decimals.
        return String.format("¥ %1$.2f", yuan);
    }

    private String formatCount(String count){
        if (!TextUtils.isEmpty(count)){
            // Counts may arrive as decimals and the cast truncates, so "12.0" gives "12" and "3.9"
            // gives "3"; null or empty gives "0", and a non-numeric string throws
            // NumberFormatException.
            double cnt = Double.parseDouble(count);
            return String.valueOf((int) (cnt));
        }
        return "0";
    }



    /**
     * Serves fixed lists of titles and fragments, matched by position.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        private List<String> titleList;
        private List<Fragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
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
            // Positions without a title get an empty label.
            return titleList.size() > position ? titleList.get(position) : "";
        }

        @Override
        public int getCount() {
            // A null fragment list counts as zero pages.
            return fragmentList == null ? 0 : fragmentList.size();
        }
    }
}
