/*
 * Shows one paged list of transaction records for a single pay type and status, loaded from the
 * server into a load-more list. onRefresh clears the cursor and asks for the newest records, which
 * replace the rows. onLoadMore keeps the cursor, asks for older records and appends them. Both set
 * isRefresh and refreshType before calling the shared query, whose response handler reads
 * isRefresh when the response arrives, not when the request was sent, and then moves curStartId to
 * the last returned row. Tapping a row opens an order or refund detail screen according to its
 * status, and a long press copies the trade number shown in the row.
 */
package com.evvifen.skw.stall.controller.waste;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.adapter.CommonAdapter;
import com.meldano.framwork.android.lt.adapter.ViewHolder;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.CommonUtil;
import com.meldano.framwork.android.lt.util.MyToast;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.meldano.framwork.android.lt.view.LoadMoreListView;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.controller.common.OrderDetailActivity;
import com.evvifen.skw.stall.controller.common.RefundDetailActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.QueryOrderListRetlist;
import com.evvifen.skw.stall.model.bean.dto.OrderDetailDto;
import com.evvifen.skw.stall.model.bean.dto.RefundDetailDto;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryOrderList;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

import java.util.List;

/**
 * 一个平台的流水信息页面
 */
public class WastePageFragment extends BaseFragment
        implements AdapterView.OnItemLongClickListener, LoadMoreListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    // 流水类型
    private int payType;
    /**
     * The records this list queries ("0" all, "1" payments, "2" refunds); together with payType
     * it forms the lifecycle tag set in onCreate.
     */
    private String status = Enums.OrderStatus.ALL;
    private View vRoot;
    // 流水列表
    private LoadMoreListView vList;

    // 开始时间
    private String startDate;
    // 结束时间
    private String endDate;
    // 当前要查询的数据的开始ID
    private String curStartId;

    /**
     * Created in onViewCreated with no rows, so every callback that touches it assumes the view
     * has been created.
     */
    private MyAdapter adapter;

    // 每页查询多少条数据
    private final int queryNum = 20;

    // 是否是刷新操作
    private boolean isRefresh = true;
    /**
     * NEW for a refresh from the newest records, OLD for a page after curStartId; it is sent with
     * every query and set together with isRefresh.
     */
    private int refreshType = Enums.RefreshType.NEW;

    // 创建一个实例
    public static WastePageFragment newInstance(int payType, String status) {
        // payType and status go through the arguments Bundle so the values survive the system
        // recreating the fragment; onCreate reads them back from there.
        WastePageFragment fragment = new WastePageFragment();
        Bundle args = new Bundle();
        args.putInt("payType", payType);
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; a fragment built with the plain constructor
        // has no arguments Bundle, and this call then fails.
        payType = getArguments().getInt("payType");
        status = getArguments().getString("status");
        // 初始化生命周期标识
        lifecycleSign = payType + "," + status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_waste_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // vList and the listeners must already be set up by initView and setListener before the
        // adapter is attached below.
        super.onViewCreated(view, savedInstanceState);
        // 设置适配器
        adapter = new MyAdapter(context, null, R.layout.item_waste_list);
        vList.setAdapter(adapter);
        // Sends the first query as soon as the view exists.
        startRefresh();
    }

    @Override
    protected void initView(View rootView) {
        vRoot = rootView.findViewById(R.id.wastePage_root);
        vList = (LoadMoreListView) rootView.findViewById(R.id.wastePage_list);
        // Replaces the layout's id with a generated one, so the lists of several instances of this
        // fragment, which share one layout, do not carry the same id.
        vList.setId(CommonUtil.generateViewId());
    }

    @Override
    protected void setListener() {
        // 设置监听器
        vList.setOnItemLongClickListener(this);
        vList.setOnLoadMoreListener(this);
        vList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {}

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parent's pull-to-refresh is enabled only while the first row sits flush at
                // the top; otherwise a downward swipe would trigger a refresh instead of scrolling
                // up; a list with no rows laid out counts as at the top. Only a WasteFragment
                // parent has one.
                WasteFragment fragment = getParentFragment() instanceof WasteFragment ? (WasteFragment) getParentFragment() : null;
                if (firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() == 0)) {
                    if (fragment != null) fragment.setRefreshEnable(true);
                } else {
                    if (fragment != null) fragment.setRefreshEnable(false);
                }
            }
        });
        vList.setOnItemClickListener(this);
    }

    private void doQueryOrderList() {
        // tradeNo, refundNo and refundId are null, so the query filters only by pay type, date
        // range, status and cursor.
        doQueryOrderList(payType, startDate, endDate, status, null, null, null, curStartId, queryNum, refreshType);
    }

    // 向服务器查询流水信息列表
    private void doQueryOrderList(int payType, String beginTime, final String endTime, String status, String tradeNo
            , String refundNo, String refundId, String startId, final int queryNum, final int refreshType) {
        // The request is asynchronous; both callbacks run later, after requestQueue has sent it.
        SimpleRequest request = RequestGenerator.getQueryOrderListRequest(
                payType, beginTime, endTime, status, tradeNo, refundNo, refundId, startId, queryNum, refreshType,
                new SimpleListener() {
                    @Override
                    public void onResponse(String body) {
                        // 结束加载更多进度条的显示
                        vList.setLoadMoreComplete();

                        // The body is parsed as RtnQueryOrderList; result, errmsg and retlist are
                        // read from that object.
                        Gson gson = new Gson();
                        RtnQueryOrderList rtn = gson.fromJson(body, RtnQueryOrderList.class);
                        int result = rtn.getResult();
                        String errmsg = rtn.getErrmsg();
                        // A negative result leaves the rows, the cursor and the no-more-data state
                        // unchanged, and goes to handleRequestCode.
                        if (result >= 0) {
                            List<QueryOrderListRetlist> retlist = rtn.getRetlist();
                            // A refresh replaces all rows; a load-more adds the page after the
                            // existing ones.
                            if (isRefresh) {
                                adapter.bindDatas(retlist);
                                vList.scrollTo(0, 0);
                            } else {
                                adapter.appendDatas(retlist);
                            }
                            adapter.notifyDataSetChanged();

                            // 设置游标的值
                            if (retlist != null && retlist.size() > 0) {
                                // Example: a full page of 20 rows sets curStartId to the id of row
                                // 20, and the next load-more starts after it. An empty or null
                                // page leaves the cursor unchanged. A page with fewer than
                                // queryNum rows, such as 7 of 20, or a null page marks the list as
                                // fully loaded.
                                QueryOrderListRetlist lastItem = retlist.get(retlist.size()-1);
                                curStartId = lastItem.getId();
                            }
                            // 告诉 ListView 是否已经加载了全部数据
                            if (retlist == null || retlist.size() < queryNum)
                                vList.setLoadMoreNoMoreData();
                        } else {
                            handleRequestCode(result, errmsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // After the base listener's handling, the footer shows a network error;
                        // the rows and the cursor stay as they were.
                        super.onErrorResponse(volleyError);
                        // 显示网络错误
                        vList.setLoadMoreNetError();
                    }
                }
                          );
        requestQueue.add(request);
    }

    public void startRefresh() {
        // Public entry used to reload the list from outside, for example by a parent page when a
        // tab is shown again.
        onRefresh();
    }

    /**
     * The flags are set even when the view is not yet created. In that case no query is sent, and
     * onViewCreated later sends the first one.
     */
    public void onRefresh() {
        isRefresh = true;
        refreshType = Enums.RefreshType.NEW;
        if (vList == null) return;
        // 开始向服务器加载数据
        vList.waitFresh();
        // 清除游标
        curStartId = null;
        // 查询数据
        doQueryOrderList();
    }

    /**
     * Only stores the range; it takes effect with the next query and does not trigger one.
     */
    public void setDate(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void onLoadMore() {
        // curStartId is kept, so this query continues after the last row already loaded.
        isRefresh = false;
        refreshType = Enums.RefreshType.OLD;
        vList.waitFresh();
        doQueryOrderList();
    }

    /**
     * Fills one item_waste_list row: the icon and status colour come from the pay type, and the
     * amount and label come from the status.
     */
    class MyAdapter extends CommonAdapter<QueryOrderListRetlist> {

        public MyAdapter(Context context, List<QueryOrderListRetlist> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(ViewHolder helper, QueryOrderListRetlist item) {
            ImageView vIcon = helper.getView(R.id.wasteListItem_icon);
            TextView vStatusTip = helper.getView(R.id.wasteListItem_status);
            // Stays empty for a status other than PAY or REFUND, and in that case the amount text
            // is not set by this method.
            String statusTip = "";
            helper.setText(R.id.wasteListItem_tradeNo, item.getOut_trade_no());
            // A pay type other than WX, ALI or UNI sets no icon or colour here.
            switch (item.getPay_type()) {
            case Enums.PayType.WX:  // 微信
                vIcon.setImageResource(R.drawable.waste_icon_wx);
                vStatusTip.setTextColor(getResources().getColor(R.color.color_wx));
                helper.setText(R.id.wasteListItem_tradeNo, item.getOut_trade_no());
                break;
            case Enums.PayType.ALI:  // 支付宝
                vIcon.setImageResource(R.drawable.waste_icon_ali);
                vStatusTip.setTextColor(getResources().getColor(R.color.color_ali));
                helper.setText(R.id.wasteListItem_tradeNo, item.getOut_trade_no());
                break;
            case Enums.PayType.UNI:  // 银联
                vIcon.setImageResource(R.drawable.waste_icon_uni);
                vStatusTip.setTextColor(getResources().getColor(R.color.color_uni));
                // UNI rows show the transaction id where other rows show out_trade_no, so the
                // copied text differs for them too.
                helper.setText(R.id.wasteListItem_tradeNo, item.getTransaction_id());
                break;
            }
            helper.setText(R.id.wasteListItem_tradeTime, item.getTrade_time());
            switch (item.getStatus()) {
            case Enums.OrderStatus.PAY: // 支付成功
                // Paid rows show total_fee and refunded rows show refund_fee, each passed through
                // Util.fen2yuan and prefixed with ¥.
                helper.setText(R.id.wasteListItem_totalFee, "¥" + Util.fen2yuan(item.getTotal_fee()));
                statusTip = "支付成功";
                break;
            case Enums.OrderStatus.REFUND: // 退款成功
                helper.setText(R.id.wasteListItem_totalFee, "¥" + Util.fen2yuan(item.getRefund_fee()));
                statusTip = "退款成功";
                break;
            }
            helper.setText(R.id.wasteListItem_status, statusTip);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The last adapter position is not handled and returns false, so the long press is not
        // consumed there.
        if (adapterView.getAdapter().getCount() - 1 == i)
            return false;
        // Copies the text currently shown in the row's trade number view, not a field read from
        // the data item.
        String tradeNo = (String)((TextView)(view.findViewById(R.id.wasteListItem_tradeNo))).getText();
        CommonUtil.clipCopy(tradeNo, appContext);
        MyToast.showToast(context, "订单号已复制");
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A status other than PAY or REFUND opens nothing.
        QueryOrderListRetlist qolRetlist = (QueryOrderListRetlist)adapterView.getAdapter().getItem(i);
        if (qolRetlist.getStatus().equals(Enums.OrderStatus.PAY)) { // 支付
            // The DTO takes this fragment's payType rather than the row's pay_type, and the trade
            // time string is parsed with the pattern yyyy-MM-dd HH:mm:ss.
            OrderDetailDto order = new OrderDetailDto(
                    payType,
                    qolRetlist.getOut_trade_no(),
                    qolRetlist.getPass_trade_no(),
                    qolRetlist.getTransaction_id(),
                    qolRetlist.getTrade_type(),
                    TimeUtil.parseFormatTime(qolRetlist.getTrade_time(), "yyyy-MM-dd HH:mm:ss"),
                    qolRetlist.getTotal_fee(),
                    qolRetlist.getCoupon_fee(),
                    null
            );
            // 跳转订单详情页
            Intent intent = new Intent(context, OrderDetailActivity.class);
            intent.putExtra(OrderDetailActivity.BUNDLE_TITLE, "订单详情");
            intent.putExtra(OrderDetailActivity.BUNDLE_DTO, order);
            intent.putExtra(OrderDetailActivity.BUNDLE_IS_REQUEST, true);
            startActivity(intent);
        } else if (qolRetlist.getStatus().equals(Enums.OrderStatus.REFUND)) { // 退款
            // As with orders, payType comes from this fragment; only the refund fields and the
            // refund amount are taken from the row.
            RefundDetailDto refundDetailDto = new RefundDetailDto(
                    payType,
                    qolRetlist.getOut_trade_no(),
                    qolRetlist.getPass_trade_no(),
                    qolRetlist.getTransaction_id(),
                    qolRetlist.getOut_refund_no(),
                    qolRetlist.getPass_refund_no(),
                    qolRetlist.getRefund_id(),
                    qolRetlist.getRefund_fee(),
                    null,
                    null
            );
            // 跳转退款详情页
            Intent intent = new Intent(context, RefundDetailActivity.class);
            intent.putExtra(RefundDetailActivity.BUNDLE_TITLE, "退款详情");
            intent.putExtra(RefundDetailActivity.BUNDLE_DTO, refundDetailDto);
            intent.putExtra(RefundDetailActivity.BUNDLE_IS_REQUEST, true);
            startActivity(intent);
        }
    }
}
