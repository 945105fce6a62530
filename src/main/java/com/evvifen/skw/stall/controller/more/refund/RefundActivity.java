/*
 * Looks up a merchant order by a typed or scanned number, works out how much of it can still be
 * refunded, and submits a refund checked against that amount. A query chooses the pay type from
 * the order number's prefix; for prefix 7000 it first asks the unified pay query for it. It then
 * loads the refund list, sums the successful refunds and keeps the total and refundable fee in
 * fields. A refund request starts a chain of refund queries that repeats while the server answers
 * 2 and ends on a success or failure screen. The click handlers and async callbacks share the
 * tradeNo, payType, outRefundNo and refundFee fields, and tradeFee stays 0 until a query succeeds,
 * so every positive refund amount is rejected before that.
 */
package com.evvifen.skw.stall.controller.more.refund;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.controller.CaptureActivity;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.controller.common.RefundDetailActivity;
import com.evvifen.skw.stall.controller.common.ResultFailActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.QueryRefundListRetlst;
import com.evvifen.skw.stall.model.bean.dto.RefundDetailDto;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnQueryRefundList;
import com.evvifen.skw.stall.model.rtn.RtnRefund;
import com.evvifen.skw.stall.model.rtn.RtnRefundQuery;
import com.evvifen.skw.stall.model.rtn.RtnUnifPayQuery;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

import java.util.List;

public class RefundActivity extends BaseActivity {
    private static final String TAG = "RefundActivity";

    private EditText vTradeNo;
    private TextView vTradeNoScan;
    private TextView vTotalFee;
    private TextView vTradeFee;
    private EditText vRefundFee;
    private EditText vSuperPwd;
    private Button vQuery;
    private Button vRefund;

    private View vRefundContainer;
    private View vRefundShowContainer;

    /**
     * Request code for the scanner screen; onActivityResult reads the scanned code only when this
     * code comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_TRADENO = 421;

    private String tradeNo;
    private String superPwd;
    private String outRefundNo;     // 退款单号

    /**
     * Set to WX in onCreate. It keeps its last value when an order number has none of the
     * recognised prefixes, and doRefund uses whatever the last query left here.
     */
    private int payType;            // 交易类型
    private long totalFee;          // 总金额，单位：分
    /**
     * Total fee minus the successful refunds, in fen; verifyRefund rejects any amount above it.
     */
    private long tradeFee;          // 可退款金额
    private long refundFee;         // 退款金额,单位：分

    // 是否取消请求
    private boolean isCancelRequest = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        vTopbar.setTitle("退款管理").setRightHidden(false).setRightText("查询");

        payType = Enums.PayType.WX;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen, such as a result screen, the password is cleared and the
        // refund area hidden, so the user must run a query again before refunding.
        vSuperPwd.setText("");
        vRefundContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading indicator when this screen goes to the background. After a jump to a
        // result screen, this is the only place it is hidden.
        hiddenLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling chain in doRefundQuery(int) from scheduling another request. A
        // runnable that was already posted still runs.
        isCancelRequest = true;
    }

    @Override
    protected void initView() {
        vTradeNo = (EditText) findViewById(R.id.refund_tradeNo);
        vTotalFee = (TextView) findViewById(R.id.refund_totalFee);
        vTradeFee = (TextView) findViewById(R.id.refund_tradeFee);
        vRefundFee = (EditText) findViewById(R.id.refund_refundFee);
        vSuperPwd = (EditText) findViewById(R.id.refund_superPwd);
        vTradeNoScan = (TextView) findViewById(R.id.refund_tradeNoScan);
        vQuery = (Button) findViewById(R.id.refund_query);
        vRefund = (Button) findViewById(R.id.refund_refund);

        vRefundContainer = findViewById(R.id.refund_refundContainer);
        vRefundShowContainer = findViewById(R.id.refund_refundShowContainer);
    }

    @Override
    protected void setListener() {
        super.setListener();

        vTradeNoScan.setOnClickListener(this);
        vQuery.setOnClickListener(this);
        vRefund.setOnClickListener(this);
        // Limits the refund amount field to at most two decimal places and puts a 0 in front of a
        // leading dot; see InputMoney.
        vRefundFee.setFilters(new InputFilter[]{new InputMoney(vRefundFee)});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan for REQUEST_CODE_TRADENO fills the field, so data is read only
        // when the scanner returned a result.
        if (requestCode == REQUEST_CODE_TRADENO && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra(CaptureActivity.BUNDLE_CODE);
            vTradeNo.setText(code);
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // 退款查询
        Intent intent = new Intent(context, RefundQueryActivity.class);
        // Passes the order number from the last query or refund click; it is null if neither has
        // happened yet.
        intent.putExtra(RefundQueryActivity.BUNDLE_TRADE_NO, tradeNo);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refund_tradeNoScan: {        // 扫描二维码
                Intent intent = new Intent(context, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_TRADENO);
                break;
            }
            case R.id.refund_query: {              // 查询
                tradeNo = vTradeNo.getText().toString();
                if (verifyQuery(tradeNo)) {
                    showLoading();

                    // Orders starting with 7000 carry no pay type in their prefix, so the unified
                    // pay query gets it first. 1000, 2000 and 4000 map directly to WX, ALI and
                    // UNI; for example "2000…" queries as ALI.
                    if (tradeNo.startsWith("7000")) {
                        doUnifPayQuery(tradeNo, null, null);
                    } else {
                        if (tradeNo.startsWith("1000")) {
                            payType = Enums.PayType.WX;
                        } else if (tradeNo.startsWith("2000")) {
                            payType = Enums.PayType.ALI;
                        } else if (tradeNo.startsWith("4000")) {
                            payType = Enums.PayType.UNI;
                        }
                        doQueryRefundList(payType, tradeNo);
                    }
                }
                break;
            }
            case R.id.refund_refund: {             // 退款
                tradeNo = vTradeNo.getText().toString();
                // The entered amount is converted to fen. This overwrites the refundFee field,
                // which doQueryRefundList had used to hold the sum of past refunds.
                refundFee = Util.yuan2fen(vRefundFee.getText().toString());
                superPwd = vSuperPwd.getText().toString();
                if (verifyRefund(tradeNo, refundFee, superPwd)) {
                    showLoading();
                    // payType is the one set by the most recent query or unified pay lookup, not
                    // worked out again from the order number typed now.
                    doRefund(payType, tradeNo, refundFee, superPwd);
                }
                break;
            }
        }
    }

    private boolean verifyQuery(String tradeNo) {
        boolean flag = true;
        // Only checks for emptiness. The prefix check happens in onClick, which falls back to the
        // current payType for an unknown prefix.
        if (tradeNo.equals("")) {
            MyToast.showToast(context, "请输入商户订单号");
            flag = false;
        }
        return flag;
    }

    private boolean verifyRefund(String tradeNo, long refundFee, String superPwd) {
        boolean flag = true;
        // Checks run in order and stop at the first failure, showing its toast. For example, with
        // tradeFee 300 an amount of 500 passes the prefix and zero checks and fails the limit
        // check. Prefix 7000 is accepted here, like the three direct prefixes.
        if (tradeNo.equals("")) {
            MyToast.showToast(context, "请输入商户订单号");
            flag = false;
        } else if (!(tradeNo.startsWith("1000") ||
                tradeNo.startsWith("2000") ||
                tradeNo.startsWith("7000") ||
                tradeNo.startsWith("4000"))) {
            MyToast.showToast(context, "请输入正确的商户订单号");
            flag = false;
        } else if (refundFee == 0) {
            MyToast.showToast(context, "输入的退款金额无效");
            flag = false;
        } else if (refundFee > tradeFee) {
            MyToast.showToast(context, "输入的退款金额超出了可退金额");
            flag = false;
        } else if (superPwd.equals("")) {
            MyToast.showToast(context, "请输入门店授权码");
            flag = false;
        }
        return flag;
    }

    /**
     * 跳到退款成功
     */
    private void jumpSuccess(RefundDetailDto refundDetailDto) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra(RefundDetailActivity.BUNDLE_DTO, refundDetailDto);
        intent.putExtra(RefundDetailActivity.BUNDLE_TITLE, "退款成功");
        // The detail screen gets the dto built from the refund query response and a false
        // BUNDLE_IS_REQUEST flag.
        intent.putExtra(RefundDetailActivity.BUNDLE_IS_REQUEST, false);
        startActivity(intent);
    }

    /**
     * 跳到退款失败
     */
    private void jumpFail(String errMsg) {
        Intent intent = new Intent(context, ResultFailActivity.class);
        intent.putExtra(ResultFailActivity.BUNDLE_TITLE, "退款失败");
        intent.putExtra(ResultFailActivity.BUNDLE_ERRMSG, errMsg);
        startActivity(intent);
    }

    /**
     * 统一支付查询，获取交易类型
     */
    private void doUnifPayQuery(final String tradeNo, String passTradeNo, String transactionId) {
        // Only the merchant order number is sent; the pass trade number and transaction id are
        // null on the one call path.
        SimpleRequest request = RequestGenerator.getUnifPayQueryRequest(tradeNo, passTradeNo, transactionId, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                RtnUnifPayQuery rtnUnifPayQuery = new Gson().fromJson(response, RtnUnifPayQuery.class);
                int result = rtnUnifPayQuery.getResult();
                String errMsg = rtnUnifPayQuery.getErrmsg();
                if (result == 0) {
                    int pay_type = rtnUnifPayQuery.getPay_type();
                    // A pay type of 0 is taken to mean the order was not paid. Otherwise it is
                    // stored in the payType field, because the later refund uses the field and not
                    // this local value.
                    if (pay_type != 0) {
                        payType = pay_type;
                        // 退款查询
                        doQueryRefundList(pay_type, tradeNo);
                    } else {
                        hiddenLoading();
                        MyToast.showToast(context, "订单未支付");
                    }
                } else {
                    hiddenLoading();
                    handleRequestCode(result, errMsg);
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                hiddenLoading();
            }
        });
        requestQueue.add(request);
    }

    private void doRefund(int payType, String tradeNo, long refundFee, String superPwd) {
        // The two order-reference arguments are null and the amount is sent as its fen value in a
        // string.
        SimpleRequest request = RequestGenerator.getRefundRequest(payType, tradeNo, null, null,
                String.valueOf(refundFee), superPwd, new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnRefund rtnRefund = new Gson().fromJson(response, RtnRefund.class);
                        int result = rtnRefund.getResult();
                        String errMsg = rtnRefund.getErrmsg();
                        // Both 0 and 2 lead to a refund query, because the final outcome is read
                        // from the query; the refund number returned here identifies the refund
                        // for it. Loading stays visible through the whole chain.
                        if (result == 0 || result == 2) {               // 查询退款结果
                            outRefundNo = rtnRefund.getOut_refund_no();
                            doRefundQuery(0);
                        } else if (result == 1) {
                            // On result 1 the failure screen opens with loading still shown;
                            // onStop hides it when this activity leaves the screen.
                            jumpFail(errMsg);
                        } else {
                            hiddenLoading();
                            handleRequestCode(result, errMsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        requestQueue.add(request);
    }

    /**
     * Each polling step is posted to uiHandler, and the refund query reads payType, tradeNo and
     * outRefundNo when it runs. Both callers pass a delay of 0, so a repeat query is posted right
     * after each answer of 2.
     */
    private void doRefundQuery(int delayMillis) {
        if (isCancelRequest) {
            return;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRefundQuery(payType, tradeNo, outRefundNo, null, null);
            }
        }, delayMillis);
    }

    /**
     * 退款查询
     *
     * @param payType     交易类型
     * @param tradeNo     商户订单号
     * @param outRefundNo 退款单号
     */
    private void doRefundQuery(int payType, String tradeNo, String outRefundNo, String refundId, String passRefundNo) {
        SimpleRequest request = RequestGenerator.getRefundQueryRequest(payType, tradeNo, null, null,
                outRefundNo, refundId, passRefundNo, new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnRefundQuery rtnRefundQuery = new Gson().fromJson(response, RtnRefundQuery.class);
                        int result = rtnRefundQuery.getResult();
                        String errMsg = rtnRefundQuery.getErrmsg();

                        if (result == 0) {
                            // 退款成功
                            String refundFeeStr = rtnRefundQuery.getRefund_fee();
                            // When the server gives no refund fee, the refundFee field is used
                            // instead; at this point it holds the amount the user submitted.
                            refundFeeStr = TextUtils.isEmpty(refundFeeStr) ? (refundFee + "") : refundFeeStr;
                            String refundStatusStr = rtnRefundQuery.getRefund_status();
                            RefundDetailDto refundDetailDto = new RefundDetailDto(
                                    payType, tradeNo, rtnRefundQuery.getPass_trade_no(),
                                    rtnRefundQuery.getTransaction_id(), outRefundNo,
                                    rtnRefundQuery.getPass_refund_no(), rtnRefundQuery.getRefund_id(),
                                    refundFeeStr, rtnRefundQuery.getCoupon_refund_fee(),
                                    refundStatusStr
                            );

                            jumpSuccess(refundDetailDto);
                        } else if (result == 2) {
                            // 需要查询退款结果
                            doRefundQuery(0);
                        } else if (result == 1) {
                            // Result 1 ends polling on the failure screen, with the server message
                            // shown there.
                            jumpFail(errMsg);
                        } else {
                            hiddenLoading();
                            handleRequestCode(result, errMsg);
                        }
                    }
                }, new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        requestQueue.add(request);
    }

    /**
     * 查询退款列表，计算可退金额
     */
    private void doQueryRefundList(int payType, String outTradeNo) {
        SimpleRequest request = RequestGenerator.getQueryRefundListRequest(payType, outTradeNo, null, null, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                // Loading is hidden before the response is parsed, so it disappears on both the
                // success and the server error path.
                hiddenLoading();

                RtnQueryRefundList rtnQueryRefundList = new Gson().fromJson(response, RtnQueryRefundList.class);

                // totalFee is overwritten before the result code is checked, so an error response
                // still replaces it.
                totalFee = Util.fen2Long(rtnQueryRefundList.getTotal_fee());

                int result = rtnQueryRefundList.getResult();
                String errmsg = rtnQueryRefundList.getErrmsg();

                if (result == 0) {
                    // 退款查询成功
                    List<QueryRefundListRetlst> retlist = rtnQueryRefundList.getRetlist();
                    // refundFee is reset and reused as the sum of earlier successful refunds for
                    // this order.
                    refundFee = 0;

                    if (retlist != null && !retlist.isEmpty()) {
                        for (QueryRefundListRetlst queryRefundListRetlst : retlist) {
                            String refund_status = queryRefundListRetlst.getRefund_status();
                            // Only refunds with SUCCESS status are subtracted. For example, a
                            // total of 1000 with successful refunds of 300 and 200 gives a
                            // tradeFee of 500; pending entries do not lower it.
                            if (Enums.RefundStatus.SUCCESS.equals(refund_status)) {            // 退款成功
                                refundFee += Util.fen2Long(queryRefundListRetlst.getRefund_fee());
                            }
                        }
                    }

                    tradeFee = totalFee - refundFee;

                    // 输入金额
                    vRefundContainer.setVisibility(View.VISIBLE);
                    vTotalFee.setText(Util.fen2yuan2(totalFee) + "");
                    vTradeFee.setText(Util.fen2yuan2(tradeFee) + "");
                    // The amount field is prefilled with the full refundable amount, so a refund
                    // without editing returns everything left.
                    vRefundFee.setText(Util.fen2yuan2(tradeFee) + "");

                    // With nothing left to refund, the amount input area is hidden, though the
                    // totals stay visible.
                    if (tradeFee == 0) {
                        vRefundShowContainer.setVisibility(View.GONE);
                    } else {
                        vRefundShowContainer.setVisibility(View.VISIBLE);
                    }
                } else {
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
        requestQueue.add(request);
    }

    /**
     * InputFilter for the refund amount: a dot typed at the start gets a 0 in front of it, and
     * edits past two decimal places are rejected.
     */
    private class InputMoney implements InputFilter {

        EditText editText;

        public InputMoney(EditText editText) {
            this.editText = editText;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // A dot typed at position 0 rewrites the text as "0" plus the dot plus the old content
            // and puts the cursor after "0."; typing "." into an empty field gives "0.".
            if (source.toString().equals(".")) {
                if (dstart == 0 && dend == 0) {
                    editText.setText("0" + source + dest);
                    editText.setSelection(2);
                }
            }
            // Rejects the edit when dest already has a dot followed by two or more characters and
            // the edit point is within the last two positions. For "12.34" (length 5, dot at 2,
            // 5-2=3>2), positions 3 to 5 give 5-dstart<3 and are rejected, while position 2 gives
            // 3 and is allowed. "12.3" gives 4-2=2, which is not greater than 2, so a second
            // decimal digit can still be added.
            if (dest.toString().indexOf(".") != -1
                    && dest.length() - dest.toString().indexOf(".") > 2 && dest.length() - dstart < 3) {
                return "";
            } else {
                return null;
            }
        }

    }
}
