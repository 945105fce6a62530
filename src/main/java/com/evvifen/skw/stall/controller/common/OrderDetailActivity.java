/*
 * Shows the details of one payment order, refreshes its status from the server, and can print it
 * as a receipt. onCreate reads an OrderDetailDto and display flags from the launching Intent, then
 * renders the dto through changeViews. Next it does one of two things. It may post an order query
 * whose success response writes the trade status and coupon fee back into the same dto and renders
 * it again. Or, for a successful order on an enabled POS machine, it prints a two-part receipt on
 * a background thread and shows a re-print button. The dto field is shared by the UI code, the
 * query callback and those print threads.
 */
package com.evvifen.skw.stall.controller.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.dto.OrderDetailDto;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.posMachine.SposCell;
import com.evvifen.skw.stall.model.rtn.RtnOrderQuery;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    private static final String TAG = OrderDetailActivity.class.getSimpleName();

    /**
     * Intent extra keys that callers use to start this screen; the value under BUNDLE_DTO must be
     * a Parcelable OrderDetailDto.
     */
    public static final String BUNDLE_DTO = "dto";
    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_IS_SHOW_SUCCESS_SIGN = "isShowSuccessSign";
    public static final String BUNDLE_IS_REQUEST = "isRequest";//是否启动后立刻请求订单状态

    private static final int INTERVAL_MIDDLE = 2000;

    private TextView vTitle;
    private View vOutTradeNoContainer;
    private View vPassTradeNoContainer;
    private View vTransactionIdContainer;
    private View vTradeTypeContainer;
    private View vTimeEndContainer;
    private View vCouponFeeContainer;
    private View vTradeStatusContainer;
    private View vTotalFeeContainer;

    private TextView vOutTradeNo;
    private TextView vPassTradeNo;
    private TextView vTransactionId;
    private TextView vTradeType;
    private TextView vTimeEnd;
    private TextView vTotalFee;
    private TextView vCouponFee;
    private TextView vTradeStatus;

    private TextView vTransactionIdTitle;
    private TextView vCouponFeeTitle;

    private ImageView vSuccessSign;
    private TextView vRePrint;

    private OrderDetailDto dto;
    /**
     * These initial values are also the defaults for missing extras, because onCreate passes each
     * field as the fallback to getBooleanExtra.
     */
    private String title = "";
    private boolean isShowSuccessSign = false;
    private boolean isRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Intent intent = getIntent();
        // If the extra is missing, dto stays null and the screen shows only the title: no fields,
        // query or printing.
        dto = intent.getParcelableExtra(BUNDLE_DTO);
        title = intent.getStringExtra(BUNDLE_TITLE);
        isShowSuccessSign = intent.getBooleanExtra(BUNDLE_IS_SHOW_SUCCESS_SIGN, isShowSuccessSign);
        isRequest = intent.getBooleanExtra(BUNDLE_IS_REQUEST, isRequest);

        // title is null when the caller sent no BUNDLE_TITLE extra.
        vTopbar.setTitle(title);
        // vTitle is assigned only in initView, so initView must already have run by this line, or
        // this call throws a NullPointerException.
        vTitle.setText(title);

        if (dto != null) {
            // The values from the intent are drawn first, so the screen is filled in while a query
            // is still loading.
            changeViews();

            if (isRequest) {
                showLoading();
                // Even with a delay of 0 the query is posted through uiHandler, so it starts only
                // after onCreate has returned.
                doOrderQuery(0);
            } else if (isShowSuccessSign || Enums.TradeStatus.SUCCESS.equals(dto.getTradeStatus())) {
                // When the POS machine is disabled, nothing is printed and vRePrint keeps the
                // visibility set in the layout.
                if (posMachineManager.isPosEnable()) {
                    vRePrint.setVisibility(View.VISIBLE);
                    vRePrint.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Printing runs off the main thread, and each click starts its own
                            // thread, so two clicks produce two print jobs.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    printOrder(dto);
                                }
                            }).start();
                        }
                    });

                    // The receipt prints once automatically as the screen opens; the button above
                    // only repeats it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            printOrder(dto);
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        vOutTradeNoContainer = findViewById(R.id.orderDetail_outTradeNo_container);
        vPassTradeNoContainer = findViewById(R.id.orderDetail_passTradeNo_container);
        vTransactionIdContainer = findViewById(R.id.orderDetail_transactionId_container);
        vTradeTypeContainer = findViewById(R.id.orderDetail_tradeType_container);
        vTimeEndContainer = findViewById(R.id.orderDetail_timeEnd_container);
        vCouponFeeContainer = findViewById(R.id.orderDetail_couponFee_container);
        vTradeStatusContainer = findViewById(R.id.orderDetail_tradeStatus_container);
        vTotalFeeContainer = findViewById(R.id.orderDetail_totalFee);

        vOutTradeNo = (TextView) findViewById(R.id.orderDetail_outTradeNo);
        vPassTradeNo = (TextView) findViewById(R.id.orderDetail_passTradeNo);
        vTransactionId = (TextView) findViewById(R.id.orderDetail_transactionId);
        vTradeType = (TextView) findViewById(R.id.orderDetail_tradeType);
        vTimeEnd = (TextView) findViewById(R.id.orderDetail_timeEnd);
        vTotalFee = (TextView) findViewById(R.id.orderDetail_totalFee);
        vCouponFee = (TextView) findViewById(R.id.orderDetail_couponFee);
        vTradeStatus = (TextView) findViewById(R.id.orderDetail_tradeStatus);

        vTitle = (TextView) findViewById(R.id.orderDetail_title);

        vTransactionIdTitle = (TextView) findViewById(R.id.orderDetail_transactionId_title);
        vCouponFeeTitle = (TextView) findViewById(R.id.orderDetail_couponFee_title);

        vSuccessSign = (ImageView) findViewById(R.id.orderDetail_successSign);
        vRePrint = (TextView) findViewById(R.id.orderDetail_rePrint);
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * Recomputes every section from the current dto, so calling it again after the query updates
     * the dto redraws the whole screen.
     */
    protected void changeViews() {
        if (isEmpty(dto.getOutTradeNo())) {
            vOutTradeNoContainer.setVisibility(View.GONE);
        } else {
            vOutTradeNoContainer.setVisibility(View.VISIBLE);
        }

        if (isEmpty(dto.getPassTradeNO())) {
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
        vPassTradeNo.setText(dto.getPassTradeNO());
        vTransactionId.setText(dto.getTransactionId());

        String transactionIdTitle = "";
        String couponFeeTitle = "";

        // Only the ALI and WX pay types set labels; any other payType leaves both labels empty.
        switch (dto.getPayType()) {
            case Enums.PayType.ALI:
                transactionIdTitle = "支付宝订单号";
                couponFeeTitle = "支付宝红包金额";
                break;
            case Enums.PayType.WX:
                transactionIdTitle = "微信订单号";
                couponFeeTitle = "微信红包金额";
                break;
        }

        vTransactionIdTitle.setText(transactionIdTitle);
        vCouponFeeTitle.setText(couponFeeTitle);

        if (isEmpty(dto.getTradeType())) {
            vTradeTypeContainer.setVisibility(View.GONE);
        } else {
            vTradeTypeContainer.setVisibility(View.VISIBLE);

            String tradeTypeName = Util.getTradeTypeName(dto.getTradeType());
            vTradeType.setText(tradeTypeName);
        }

        // The end time is always shown, with no empty check, formatted like 2024/01/31 13:05:09.
        vTimeEnd.setText(TimeUtil.getFormatTime(dto.getTimeEnd(), "yyyy/MM/dd HH:mm:ss"));

        String couponFee = dto.getCouponFee();
        if (isEmpty(couponFee)) {
            vCouponFeeContainer.setVisibility(View.GONE);
        } else {
            vCouponFeeContainer.setVisibility(View.VISIBLE);

            vCouponFee.setText("¥" + Util.fen2yuan(couponFee));
        }

        String tradeStatus = dto.getTradeStatus();
        if (isEmpty(tradeStatus)) {
            vTradeStatusContainer.setVisibility(View.GONE);
        } else {
            vTradeStatusContainer.setVisibility(View.VISIBLE);
            // A status that matches none of the four constants leaves the text empty while its
            // container stays visible.
            String tradeStatusText = "";
            if (tradeStatus.equals(Enums.TradeStatus.SUCCESS)) {
                tradeStatusText = "交易成功";
            } else if (tradeStatus.equals(Enums.TradeStatus.PAYING)) {
                tradeStatusText = "支付中";
            } else if (tradeStatus.equals(Enums.TradeStatus.CLOSED)) {
                tradeStatusText = "交易已关闭";
            } else if (tradeStatus.equals(Enums.TradeStatus.FAIL)) {
                tradeStatusText = "交易失败";
            }

            vTradeStatus.setText(tradeStatusText);
        }

        vTotalFee.setText("¥ " + Util.fen2yuan(dto.getTotalFee()));

        // The success sign follows only the intent flag, not the trade status, so it does not
        // change after a query.
        if (isShowSuccessSign) {
            vSuccessSign.setVisibility(View.VISIBLE);
        } else {
            vSuccessSign.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true for null, "" or whitespace only; for example " \t" trims to "" and returns
     * true.
     */
    private boolean isEmpty(String text) {
        if (text == null || text.trim().isEmpty()) return true;
        return false;
    }

    /**
     * Every text cell gets the same style: size 3, no border, bold, left-aligned.
     */
    private SposCell composeTxtSposCell(String content) {
        return new SposCell()
                .setContentType("txt")
                .setContent(content)
                .setSize(3)
                .setBorder(0)
                .setBold(1)
                .setPosition("left");
    }

    /**
     * Runs on a worker thread, so it checks isPosEnable again at print time. It builds a merchant
     * copy and a customer copy in one cell list.
     */
    private void printOrder(OrderDetailDto dto) {
        if (posMachineManager.isPosEnable()) {
            // 提取图标
            List<Bitmap> logos = new ArrayList<>();
            // The logo bitmap is decoded again on each call, including each re-print.
            logos.add(BitmapFactory.decodeResource(getResources(), R.drawable.login_logo_bsb));
            // 订单信息
            List<SposCell> orderInfoCells = new ArrayList<>();
            orderInfoCells.add(composeTxtSposCell("商户名称: " + loginManager.getStoreName()));
            orderInfoCells.add(composeTxtSposCell("收银员: " + loginManager.getSyyName()));
            orderInfoCells.add(composeTxtSposCell("商户号: " + loginManager.getMchId()));
            orderInfoCells.add(composeTxtSposCell("交易单号: "));
            orderInfoCells.add(composeTxtSposCell(dto.getTransactionId()));
            orderInfoCells.add(composeTxtSposCell("商户订单号: "));
            orderInfoCells.add(composeTxtSposCell(dto.getOutTradeNo()));
            orderInfoCells.add(composeTxtSposCell("支付时间: " + TimeUtil.getFormatTime(dto.getTimeEnd(), "yyyy/MM/dd HH:mm:ss")));
            orderInfoCells.add(composeTxtSposCell("支付方式: " + Util.getTradeTypeName(dto.getTradeType())));
            // The status line is fixed text; printOrder is reached only through the success branch
            // of onCreate.
            orderInfoCells.add(composeTxtSposCell("交易状态: 支付成功"));
            orderInfoCells.add(composeTxtSposCell("实收金额: ¥ " + Util.fen2yuan(dto.getTotalFee())));
            // 组合
            List<SposCell> printCells = new ArrayList<>();
            // The image cells carry no content of their own; the bitmaps travel separately in
            // logos, which goes to print.
            printCells.add(new SposCell()
                    .setContentType("jpg")
                    .setPosition("center")
                    .setOffset(50));
            // The leading newline puts a blank line between the logo and the stub heading.
            printCells.add(composeTxtSposCell("\n商户存根      请妥善保存"));
            printCells.add(composeTxtSposCell("----------------------------"));
            printCells.addAll(orderInfoCells);
            printCells.add(composeTxtSposCell("----------------------------"));
            printCells.add(composeTxtSposCell("顾客签名:\n"));
            printCells.add(composeTxtSposCell("备注:\n"));
            printCells.add(composeTxtSposCell("----------------------------\n"));
            printCells.add(new SposCell()
                    .setContentType("jpg")
                    .setPosition("center")
                    .setOffset(50));
            printCells.add(composeTxtSposCell("\n顾客存根      请妥善保存"));
            printCells.add(composeTxtSposCell("----------------------------"));
            printCells.addAll(orderInfoCells);
            printCells.add(composeTxtSposCell("备注:\n"));
            printCells.add(composeTxtSposCell("----------------------------\n"));
            printCells.add(composeTxtSposCell("商户订单号二维码:"));
            // A 300 by 300 QR code that encodes the merchant order number (outTradeNo).
            printCells.add(new SposCell()
                    .setContentType("two-dimension")
                    .setPosition("center")
                    .setContent(dto.getOutTradeNo())
                    .setSize(0)
                    .setWidth(300)
                    .setHeight(300)
            );
            // The three trailing newlines leave blank space after the last cell.
            printCells.add(composeTxtSposCell("----------------------------\n\n\n"));
            posMachineManager.print(printCells, logos, null);
        }
    }

    /**
     * The Runnable reads the dto fields when it runs, not when it is posted, so changes made in
     * between are used.
     */
    private void doOrderQuery(int delay) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doOrderQuery(dto.getPayType(), dto.getOutTradeNo(), dto.getPassTradeNO(), dto.getTransactionId());
            }
        }, delay);
    }

    /**
     * 订单查询
     */
    private void doOrderQuery(int payType, String outTradeNo, String passTradeNo, String transactionId) {
        SimpleRequest request = RequestGenerator.getOrderQueryRequest(payType, outTradeNo, passTradeNo, transactionId,
                new SimpleListener() {
                    @Override
                    public void onResponse(String result) {
                        // Loading is hidden before parsing, so both the success branch and the
                        // error-code branch clear it.
                        hiddenLoading();

                        RtnOrderQuery rtnOrderQuery = new Gson().fromJson(result, RtnOrderQuery.class);

                        int code = rtnOrderQuery.getResult(); String errMsg = rtnOrderQuery.getErrmsg();
                        // A result of 0 means success. Only trade status and coupon fee are
                        // overwritten; the other dto fields keep their intent values.
                        if (code == 0) {
                            dto.setTradeStatus(rtnOrderQuery.getTrade_state());
                            dto.setCouponFee(rtnOrderQuery.getCoupon_fee());

                            changeViews();
                        } else {
                            // Non-zero codes and their message go to the base class's
                            // handleRequestCode; the dto and the views stay unchanged.
                            handleRequestCode(code, errMsg);
                        }
                    }
                },
                new SimpleErrorListener(context) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After the base listener handles the error, the loading indicator is
                        // hidden so it does not stay on screen.
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                }
        );
        // The request is only queued here; the callbacks above run later, when a response or an
        // error arrives.
        requestQueue.add(request);
    }
}
