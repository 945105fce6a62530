/*
 * Lets the user type or scan a merchant order number and lists the refunds recorded against it.
 * Submit rejects an empty entry, shows loading, then works out the payment type. Numbers starting
 * "7000" go first through a unified pay query, whose response supplies the type. Others take it
 * from their prefix. doQueryRefundList() reads the shared fields tradeNo and payType, so both must
 * be set before it runs. Its response rebinds MyAdapter. Scanning starts CaptureActivity, and a
 * successful result under REQUEST_CODE_TRADENO fills the input field.
 */
package com.evvifen.skw.stall.controller.more.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.adapter.CommonAdapter;
import com.meldano.framwork.android.lt.adapter.ViewHolder;
import com.meldano.framwork.android.lt.controller.CaptureActivity;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.QueryRefundListRetlst;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryRefundList;
import com.evvifen.skw.stall.model.rtn.RtnUnifPayQuery;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

import java.util.List;

/**
 * 退款查询
 */
public class RefundQueryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "RefundQueryActivity";

    public static final String BUNDLE_TRADE_NO = "tradeNo";
    /**
     * Holds the number last submitted (or passed in); the no-argument doQueryRefundList reads it
     * from here.
     */
    private String tradeNo; // 商户订单号
    /**
     * Set either from the order number prefix or from the unified query response; it keeps its
     * previous value, 0 at first, when neither path assigns it.
     */
    private int payType; // 支付方式

    private EditText vTradeNo;
    private TextView vTradeNoScan;
    private Button vSubmit;

    private ListView vList;
    private MyAdapter adapter;

    public static final int REQUEST_CODE_TRADENO = 421;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_query);

        // An optional starting order number supplied by the launching Intent under
        // BUNDLE_TRADE_NO.
        tradeNo = getIntent().getStringExtra(BUNDLE_TRADE_NO);

        vTopbar.setTitle("退款查询");
        // A null, empty or whitespace-only extra leaves the field blank; the cursor is then moved
        // to the end of any prefilled text.
        if (tradeNo != null && !tradeNo.trim().equals("")) {
            vTradeNo.setText(tradeNo);
            vTradeNo.setSelection(tradeNo.length());
        }

        // Starts with no rows; the list stays empty until a refund query succeeds.
        adapter = new MyAdapter(context, null, R.layout.item_refund_query);
        vList.setAdapter(adapter);

    }

    @Override
    protected void initView() {
        vTradeNo = (EditText) findViewById(R.id.refundQuery_tradeNo);
        vTradeNoScan = (TextView) findViewById(R.id.refundQuery_tradeNoScan);
        vSubmit = (Button) findViewById(R.id.refundQuery_submit);
        vList = (ListView) findViewById(R.id.refundQuery_list);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vTradeNoScan.setOnClickListener(this);
        vSubmit.setOnClickListener(this);
        vList.setOnItemClickListener(this);
    }

    // 处理扫码返回的订单号
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan for this screen's request code is used; a cancelled scan leaves
        // the typed text unchanged.
        if (requestCode == REQUEST_CODE_TRADENO && resultCode == RESULT_OK) {
            String code = data.getStringExtra(CaptureActivity.BUNDLE_CODE);
            vTradeNo.setText(code);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refundQuery_submit: // "查询退款"按钮
                // The text is stored untrimmed, so leading spaces would defeat the prefix checks
                // below.
                tradeNo = vTradeNo.getText().toString();
                if (verify(tradeNo)) {
                    showLoading();
                    // A "7000" number gives no payment type by itself, so the server is asked for
                    // it before refunds are queried.
                    if (tradeNo.startsWith("7000")) {
                        doUnifPayQuery(tradeNo, null, null);
                    } else {
                        // 按订单号前缀确定支付方式
                        if (tradeNo.startsWith("1000")) {
                            payType = Enums.PayType.WX;
                        } else if (tradeNo.startsWith("2000")) {
                            payType = Enums.PayType.ALI;
                        } else if (tradeNo.startsWith("4000")) {
                            payType = Enums.PayType.UNI;
                        }
                        doQueryRefundList();
                    }
                }
                break;
            case R.id.refundQuery_tradeNoScan: // 扫码
                // The scanned value comes back through onActivityResult under
                // REQUEST_CODE_TRADENO.
                Intent captureIntent = new Intent(context, CaptureActivity.class);
                startActivityForResult(captureIntent, REQUEST_CODE_TRADENO);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        parent.getId();
    }

    private boolean verify(String tradeNo) {
        boolean res = true;
        // Only an exactly empty string is refused; a value of spaces passes.
        if (tradeNo.equals("")) {
            MyToast.showToast(context, "请输入商户订单号...");
            res = false;
        }
        return res;
    }

    // 统一查询订单，取得支付方式
    private void doUnifPayQuery(String outTradeNo, String passTradeNo, String transactionId) {
        // Only outTradeNo is filled in by the caller here; the other two identifiers are passed as
        // null.
        SimpleRequest request = RequestGenerator.getUnifPayQueryRequest(outTradeNo, passTradeNo, transactionId,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        // Loading is hidden before parsing, so it is dismissed whatever the
                        // result.
                        hiddenLoading();
                        RtnUnifPayQuery bean = new Gson().fromJson(response, RtnUnifPayQuery.class);
                        int result = bean.getResult();
                        String errmsg = bean.getErrmsg();
                        if (result == 0) {
                            // This local shadows the field; the field is written explicitly below
                            // so doQueryRefundList() can read it.
                            int payType = bean.getPay_type();
                            // A pay_type of 0 means the order is unpaid, so no refund query
                            // follows.
                            if (payType != 0) { // 已支付
                                RefundQueryActivity.this.payType = payType;
                                doQueryRefundList();
                            } else { // 未支付
                                MyToast.showToast(context, "订单未支付");
                            }
                        } else {
                            // Any non-zero result code is passed with its message to the shared
                            // handler.
                            handleRequestCode(result, errmsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                hiddenLoading();
            }
        });
        // Sends the request asynchronously through the shared Volley queue; the listeners above
        // run when it finishes.
        requestQueue.add(request);
    }

    private void doQueryRefundList() {
        // Queries by the entered order number, using the current payType field. The beginDate and
        // endDate filters are left null.
        doQueryRefundList(payType, tradeNo, null, null);
    }

    // 查询退款列表
    private void doQueryRefundList(int payType, String outTradeNo, String beginDate, String endDate) {
        SimpleRequest request = RequestGenerator.getQueryRefundListRequest(payType, outTradeNo, beginDate, endDate,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        hiddenLoading();
                        final RtnQueryRefundList bean = new Gson().fromJson(response, RtnQueryRefundList.class);
                        int result = bean.getResult();
                        String errmsg = bean.getErrmsg();
                        if (result == 0) {
                            List<QueryRefundListRetlst> datas = bean.getRetlist();
                            // Rows from the previous query are replaced by this result, including
                            // when the result is empty.
                            adapter.bindDatas(datas);
                            adapter.notifyDataSetChanged();
                            // 弹出提示：该订单没有退款记录
                            if (datas == null || datas.size() == 0) {
                                MyToast.showToast(context, "该订单没有退款记录");
                            }
                        } else {
                            // Failure codes go to the shared handler and leave the previous rows
                            // shown.
                            handleRequestCode(result, errmsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        // Like the unified query, this is async; onClick returns before any result arrives.
        requestQueue.add(request);
    }

    // 内部类 -----------------------------------------------------------------------------------------------------------------
    private class MyAdapter extends CommonAdapter<QueryRefundListRetlst> {

        public MyAdapter(Context context, List<QueryRefundListRetlst> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, QueryRefundListRetlst bean) {
            holder.setText(R.id.refundQueryItem_outRefundNo, bean.getOut_refund_no());
            // The fee is passed through Util.fen2yuan and shown after a "¥ " prefix.
            holder.setText(R.id.refundQueryItem_refundFee, "¥ " + Util.fen2yuan(bean.getRefund_fee()));
            holder.setText(R.id.refundQueryItem_refundTime, bean.getRefund_time());
            // Known status codes are shown as Chinese labels; any other value is shown as sent by
            // the server.
            String status = bean.getRefund_status();
            if (Enums.RefundStatus.SUCCESS.equals(status)) {
                status = "退款成功";
            } else if (Enums.RefundStatus.PAYING.equals(status)) {
                status = "退款中";
            } else if (Enums.RefundStatus.CLOSED.equals(status)) {
                status = "退款关闭";
            } else if (Enums.RefundStatus.FAIL.equals(status)) {
                status = "退款失败";
            }
            holder.setText(R.id.refundQueryItem_refundStatus, status);
        }
    }
}
