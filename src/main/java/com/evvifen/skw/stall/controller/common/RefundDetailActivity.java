/*
 * Shows the details of one refund, and can refresh its status from the server. onCreate reads a
 * RefundDetailDto, a title and a request flag from the Intent, then renders the dto with
 * changeView. When the flag is set, it posts a refund query. A success response writes the refund
 * status and coupon refund fee back into the same dto and calls changeView again; error codes go
 * to the base class's handleRequestCode.
 */
package com.evvifen.skw.stall.controller.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.dto.RefundDetailDto;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnRefundQuery;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

public class RefundDetailActivity extends BaseActivity {
    private static final String TAG = RefundDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys used by callers; BUNDLE_DTO must hold a Parcelable RefundDetailDto.
     */
    public static final String BUNDLE_DTO = "refundDetailDto";
    public static final String BUNDLE_IS_REQUEST = "isRequest";
    public static final String BUNDLE_TITLE = "title";

    private TextView vTitle;
    private View vOutTradeNoContainer;
    private View vPassTradeNoContainer;
    private View vTransactionIdContainer;
    private View vOutRefundNoContainer;
    private View vCouponRefundFeeContainer;
    private View vRefundStatusContainer;
    private View vRefundFeeContainer;

    private TextView vOutTradeNo;
    private TextView vPassTradeNo;
    private TextView vTransactionId;
    private TextView vOutRefundNo;
    private TextView vPassRefundNo;
    private TextView vCouponRefundFee;
    private TextView vRefundStatus;
    private TextView vRefundFee;

    private TextView vTransactionIdTitle;
    private TextView vCouponRefundFeeTitle;

    private RefundDetailDto dto;
    private String title;
    /**
     * Defaults to false, and that value is also the fallback when the BUNDLE_IS_REQUEST extra is
     * missing.
     */
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);

        // A missing dto extra leaves the screen with only the title, with no fields and no query.
        dto = getIntent().getParcelableExtra(BUNDLE_DTO);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        isRequest = getIntent().getBooleanExtra(BUNDLE_IS_REQUEST, isRequest);

        vTopbar.setTitle(title);
        // vTitle is assigned only in initView, so initView must have run before this line.
        vTitle.setText(title);

        if (dto != null) {
            // Intent values are drawn first, so they stay visible while the query loads.
            changeView();

            if (isRequest) {
                showLoading();
                // A delay of 0 still goes through uiHandler, so the query starts after onCreate
                // returns.
                doRefundQuery(0);
            }
        }
    }

    @Override
    protected void initView() {
        vOutTradeNoContainer = findViewById(R.id.refundDetail_outTradeNo_container);
        vPassTradeNoContainer = findViewById(R.id.refundDetail_passTradeNo_container);
        vTransactionIdContainer = findViewById(R.id.refundDetail_transactionId_container);
        vOutRefundNoContainer = findViewById(R.id.refundDetail_outRefundNo_container);
        vCouponRefundFeeContainer = findViewById(R.id.refundDetail_couponRefundFee_container);
        vRefundStatusContainer = findViewById(R.id.refundDetail_refundStatus_container);
        vRefundFeeContainer = findViewById(R.id.refundDetail_refundFee_container);

        vOutTradeNo = (TextView) findViewById(R.id.refundDetail_outTradeNo);
        vPassTradeNo = (TextView) findViewById(R.id.refundDetail_passTradeNo);
        vTransactionId = (TextView) findViewById(R.id.refundDetail_transactionId);
        vOutRefundNo = (TextView) findViewById(R.id.refundDetail_outRefundNo);
        vPassRefundNo = (TextView) findViewById(R.id.refundDetail_passRefundNo);
        vCouponRefundFee = (TextView) findViewById(R.id.refundDetail_couponRefundFee);
        vRefundStatus = (TextView) findViewById(R.id.refundDetail_refundStatus);
        vRefundFee = (TextView) findViewById(R.id.refundDetail_refundFee);

        vTitle = (TextView) findViewById(R.id.refundDetail_title);

        vTransactionIdTitle = (TextView) findViewById(R.id.refundDetail_transactionId_title);
        vCouponRefundFeeTitle = (TextView) findViewById(R.id.refundDetail_couponRefundFee_title);
    }

    /**
     * Like the order screen, it recomputes visibility and text from the current dto, so the query
     * callback can call it again to redraw.
     */
    private void changeView() {
        if (isEmpty(dto.getOutTradeNo())) {
            vOutTradeNoContainer.setVisibility(View.GONE);
        } else {
            vOutTradeNoContainer.setVisibility(View.VISIBLE);
        }

        if (isEmpty(dto.getPassTradeNo())) {
            vPassTradeNoContainer.setVisibility(View.GONE);
        } else {
            vPassTradeNoContainer.setVisibility(View.VISIBLE);
        }

        if (isEmpty(dto.getTransactionId())) {
            vTransactionIdContainer.setVisibility(View.GONE);
        } else {
            vTransactionIdContainer.setVisibility(View.VISIBLE);
        }

        vOutTradeNo.setText(dto.getOutTradeNo());
        vPassTradeNo.setText(dto.getPassTradeNo());
        vTransactionId.setText(dto.getTransactionId());

        String transactionIdTitle = "";
        String couponRefundFeeTitle = "";

        // Handles three pay types, including UNI; any other value leaves both title labels empty.
        switch (dto.getPayType()) {
            case Enums.PayType.ALI:
                transactionIdTitle = "支付宝订单号";
                couponRefundFeeTitle = "支付宝红包退款金额";
                break;
            case Enums.PayType.WX:
                transactionIdTitle = "微信订单号";
                couponRefundFeeTitle = "微信红包退款金额";
                break;
            case Enums.PayType.UNI:
                transactionIdTitle = "银行卡订单号";
                couponRefundFeeTitle = "银行卡红包退款金额";
                break;
        }

        vTransactionIdTitle.setText(transactionIdTitle);
        vCouponRefundFeeTitle.setText(couponRefundFeeTitle);

        vOutRefundNo.setText(dto.getOutRefundNo());
        vPassRefundNo.setText(dto.getPassRefundNo());
        // The coupon refund fee is always shown; its container is never hidden, even when the
        // value is empty.
        vCouponRefundFee.setText("¥" + Util.fen2yuan(dto.getCouponRefundFee()));

        if (isEmpty(dto.getRefundStatus())) {
            vRefundStatusContainer.setVisibility(View.GONE);
        } else {
            vRefundStatusContainer.setVisibility(View.VISIBLE);

            String refundStatus = dto.getRefundStatus();

            // A status that matches none of the four constants is shown as its raw value rather
            // than blank.
            if (Enums.RefundStatus.SUCCESS.equals(refundStatus)) {
                refundStatus = "退款成功";
            } else if (Enums.RefundStatus.PAYING.equals(refundStatus)) {
                refundStatus = "退款中";
            } else if (Enums.RefundStatus.CLOSED.equals(refundStatus)) {
                refundStatus = "退款关闭";
            } else if (Enums.RefundStatus.FAIL.equals(refundStatus)) {
                refundStatus = "退款失败";
            }

            vRefundStatus.setText(refundStatus);
        }

        vRefundFee.setText("¥" + Util.fen2yuan(dto.getRefundFee()));
    }

    /**
     * Returns true for null or whitespace-only text, such as "  ".
     */
    private boolean isEmpty(String text) {
        if (text == null || text.trim().isEmpty()) return true;
        return false;
    }

    /**
     * The Runnable reads dto fields when it runs, so it uses the values current at that moment.
     */
    private void doRefundQuery(int delay) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doRefundQuery(dto.getPayType(), dto.getOutTradeNo(), dto.getOutRefundNo());
            }
        }, delay);
    }

    /**
     * 退款订单查询
     */
    private void doRefundQuery(int payType, String outTradeNo, String outRefundNo) {
        // Only pay type, outTradeNo and outRefundNo are sent; the other four identifier arguments
        // are null.
        SimpleRequest request = RequestGenerator.getRefundQueryRequest(payType, outTradeNo, null, null, outRefundNo, null, null,
                new SimpleListener() {
                    @Override
                    public void onResponse(String result) {
                        // Hidden before parsing, so both result branches clear the loading
                        // indicator.
                        hiddenLoading();

                        RtnRefundQuery rtnRefundQuery = new Gson().fromJson(result, RtnRefundQuery.class);

                        int code = rtnRefundQuery.getResult(); String errMsg = rtnRefundQuery.getErrmsg();
                        // On result 0 only the refund status and coupon refund fee are updated
                        // before the redraw.
                        if (code == 0) {
                            dto.setRefundStatus(rtnRefundQuery.getRefund_status());
                            dto.setCouponRefundFee(rtnRefundQuery.getCoupon_refund_fee());

                            changeView();
                        } else {
                            handleRequestCode(code, errMsg);
                        }
                    }
                },
                new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);

                        // Runs after the base error handling, so the loading indicator does not
                        // stay on screen after a network failure.
                        hiddenLoading();
                    }
                }
        );
        requestQueue.add(request);
    }
}
