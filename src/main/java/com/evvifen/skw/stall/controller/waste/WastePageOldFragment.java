/*
 * Shows today's summary for one pay type together with three tabbed transaction lists: all, paid
 * and refunded. startRefresh and the swipe gesture both go through onRefresh. It requests today's
 * total fee and count and refreshes whichever list is currently shown. A tab click restyles the
 * tabs, creates that tab's WastePageFragment the first time, shows it in the container and hides
 * the others. A list that is already added also refreshes each time it is shown again. The swipe
 * spinner is stopped only by the summary request, whether it succeeds or fails.
 */
package com.evvifen.skw.stall.controller.waste;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryOrderTotal;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

/**
 * 流水页面的 Fragment
 */
public class WastePageOldFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "WastePageOldFragment";

    // 流水类型
    private int payType;
    // 流水列表容器
    private int containerId;
    // 标题下船
    private View vBoat;
    // 刷新控件
    private SwipeRefreshLayout vRefresh;
    // 收款金额
    private TextView vTotalFee;
    // 收款笔数
    private TextView vTradeCount;
    // 全部TAB
    private TextView vOrderAll;
    // 支付TAB
    private TextView vOrderPay;
    // 退款TAB
    private TextView vOrderRefund;
    // 全部列表
    private WastePageFragment allFragment;
    // 支付列表
    private WastePageFragment payFragment;
    // 退款列表
    private WastePageFragment refundFragment;

    // 当前显示的fragment
    private WastePageFragment curFragment;

    // 开始时间
    private String startDate;
    // 结束时间
    private String endDate;

    // 根据 payType 创建一个实例
    public static WastePageOldFragment getInstance(int payType) {
        // Same arguments pattern as the list fragment: payType is stored in the Bundle so it
        // survives recreation, and onCreate reads it back.
        WastePageOldFragment fragment = new WastePageOldFragment();
        Bundle args = new Bundle();
        args.putInt("payType", payType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the Bundle set by getInstance; without it getArguments is null and this line
        // fails.
        payType = getArguments().getInt("payType");
        // 初始化生命周期标识
        lifecycleSign = payType + "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_waste_page_old, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header colour follows payType; any other value keeps the layout's default
        // background.
        switch (payType) {
        case Enums.PayType.WX: // 微信
            vBoat.setBackgroundColor(getResources().getColor(R.color.color_wx));
            break;
        case Enums.PayType.ALI: // 支付宝
            vBoat.setBackgroundColor(getResources().getColor(R.color.color_ali));
            break;
        case Enums.PayType.UNI: // 银联
            vBoat.setBackgroundColor(getResources().getColor(R.color.color_uni));
            break;
        }
        // startRefresh only posts its work, so the tab click below runs first and curFragment is
        // already set by the time onRefresh runs.
        startRefresh();
        // 默认点击全部 TAB
        vOrderAll.performClick();
    }

    @Override
    protected void initView(View rootView) {
        vRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.wastePage_refresh);
        vBoat = rootView.findViewById(R.id.wastePage_boat);
        vTotalFee = (TextView) rootView.findViewById(R.id.wastePage_totalFee);
        vTradeCount = (TextView) rootView.findViewById(R.id.wastePage_tradeCount);
        vOrderAll = (TextView) rootView.findViewById(R.id.wastPage_orderAll);
        vOrderPay = (TextView) rootView.findViewById(R.id.wastPage_orderPay);
        vOrderRefund = (TextView) rootView.findViewById(R.id.wastPage_orderRefund);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // This fragment is also the click listener for the three tabs; onClick maps each view id
        // to its list.
        vRefresh.setOnRefreshListener(this);
        vOrderAll.setOnClickListener(this);
        vOrderPay.setOnClickListener(this);
        vOrderRefund.setOnClickListener(this);
    }

    public void startRefresh() {
        // Posting defers the spinner and the queries until the current work on the main thread has
        // finished.
        vRefresh.post(new Runnable() {
            @Override
            public void run() {
                vRefresh.setRefreshing(true);
                onRefresh();
            }
        });
    }

    // 刷新监听
    @Override
    public void onRefresh() {
        // The summary request and the list refresh run independently. The spinner is cleared by
        // the summary response or error, not by the list.
        doQueryOrderTotal();
        startListRefresh(curFragment);
    }

    // 开始列表刷新
    private void startListRefresh(WastePageFragment fragment) {
        // Nothing happens if no tab has been chosen yet or the list is not yet added; a list that
        // is added later loads itself in its own onViewCreated.
        if (fragment != null && fragment.isAdded()) {
            fragment.startRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // changeTab casts the clicked view to TextView, so this handler expects only the three tab
        // views.
        changeTab(view);
        switch (view.getId()) {
        case R.id.wastPage_orderAll:
            // Each tab's list is created once on first selection and reused afterwards; all are
            // built with this page's payType, each with its own status.
            if (allFragment == null) allFragment = WastePageFragment.newInstance(this.payType, Enums.OrderStatus.ALL);
            changeFragment(allFragment);
            break;
        case R.id.wastPage_orderPay:
            if (payFragment == null) payFragment = WastePageFragment.newInstance(this.payType, Enums.OrderStatus.PAY);
            changeFragment(payFragment);
            break;
        case R.id.wastPage_orderRefund:
            if (refundFragment == null) refundFragment = WastePageFragment.newInstance(this.payType, Enums.OrderStatus.REFUND);
            changeFragment(refundFragment);
            break;
        }
    }

    // 设置当前选中TAB的图标和字体颜色
    private void changeTab(View view) {
        vOrderAll.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        vOrderAll.setTextColor(getResources().getColor(R.color.color_gray));
        vOrderPay.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        vOrderPay.setTextColor(getResources().getColor(R.color.color_gray));
        vOrderRefund.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        vOrderRefund.setTextColor(getResources().getColor(R.color.color_gray));

        TextView vSelected = (TextView) view;
        switch (payType) {
        case Enums.PayType.WX:  // 微信
            vSelected.setBackgroundResource(R.drawable.waste_item_wx_bg);
            break;
        case Enums.PayType.ALI:  // 支付宝
            vSelected.setBackgroundResource(R.drawable.waste_item_ali_bg);
            break;
        case Enums.PayType.UNI:  // 银联
            vSelected.setBackgroundResource(R.drawable.waste_item_uni_bg);
            break;
        }
        vSelected.setTextColor(getResources().getColor(R.color.color_white));
    }

    // 切换fragment
    private void changeFragment(WastePageFragment fragment) {
        // Hides every created list, then shows the target last. Each call commits its own
        // transaction, so the order is what leaves only the target visible.
        changeFragment(allFragment, false);
        changeFragment(payFragment, false);
        changeFragment(refundFragment, false);

        changeFragment(fragment, true);

        // onRefresh reads this to decide which list to reload.
        this.curFragment = fragment;
    }

    private void changeFragment(final WastePageFragment fragment, boolean isShow) {
        // A null fragment is a tab that was never selected, so there is nothing to show or hide.
        if (fragment == null) return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (isShow) {
            if (fragment.isAdded()) {
                // Showing an already-added list also reloads it from the newest records. A list
                // added for the first time loads itself instead.
                fragmentTransaction.show(fragment).commit();
                // 重新显示时刷新列表
                fragment.startRefresh();
            } else {
                fragmentTransaction.add(R.id.wastePage_container, fragment).commit();
            }
        } else {
            // 如果没有被添加，则不需要处理
            if (fragment.isAdded()) {
                fragmentTransaction.hide(fragment).commit();
            }
        }
    }

    // 设置是否允许刷新
    public void setRefreshEnable(boolean enable) {
        // While disabled, a downward swipe no longer starts a refresh.
        vRefresh.setEnabled(enable);
    }

    // 向后台请求查询当天的流水汇总数据
    private void doQueryOrderTotal() {
        // Both ends of the range are today's date, so the summary covers a single day.
        String today = TimeUtil.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        startDate = endDate = today;
        doQueryOrderTotal(payType, today, today);
    }

    private void doQueryOrderTotal(int payType, String beginTime, String endTime) {
        SimpleRequest request = RequestGenerator.getQueryOrderTotalRequest(
                payType, beginTime, endTime,
                new SimpleListener() {

                    @Override
                    public void onResponse(String body) {
                        // The spinner stops on any response, whether the result is success or an
                        // error code.
                        vRefresh.setRefreshing(false);

                        Gson gson = new Gson();
                        RtnQueryOrderTotal rtn = gson.fromJson(body, RtnQueryOrderTotal.class);
                        int result = rtn.getResult();
                        String errmsg = rtn.getErrmsg();
                        // Only result 0 counts as success here, while the list fragment accepts
                        // any result of 0 or more.
                        if (result == 0) {
                            // 设置汇总的数据
                            String total_fee = rtn.getTotal_fee();
                            // A null or empty total becomes "0", so fen2yuan always gets a value;
                            // the count below is handled the same way.
                            if (total_fee == null || "".equals(total_fee))
                                total_fee = "0";
                            vTotalFee.setText("¥" + Util.fen2yuan(total_fee));
                            String total_count = rtn.getTotal_count();
                            if (total_count == null || "".equals(total_count))
                                total_count = "0";
                            vTradeCount.setText("已支付" + total_count + "笔");
                        } else {
                            handleRequestCode(result, errmsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        super.onErrorResponse(volleyError);
                        // On a network error the spinner stops and the previous totals remain on
                        // screen.
                        vRefresh.setRefreshing(false);
                    }
                }
                          );
        // Sent through the shared queue; the callbacks above run when it completes.
        requestQueue.add(request);
    }
}
