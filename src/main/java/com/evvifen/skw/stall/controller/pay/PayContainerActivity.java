/*
 * Runs one checkout for a fixed amount in either of two modes chosen by tabs: the merchant shows a
 * QR code for the customer to scan, or scans the customer's payment code with the camera. In QR
 * mode doUnifPayNative obtains a code URL and order number, hands the URL to NativePayFragment and
 * starts polling doUnifPayQuery until a final trade state. In scan mode handleDecode receives the
 * code, judgePayType picks the WX, ALI or UNI charge request, and a pending reply switches to
 * polling doOrderQuery. Each path ends in jumpSuccess or jumpFail, both of which finish the
 * screen, and onDestroy stops any polling still queued.
 */
package com.evvifen.skw.stall.controller.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.SPUtil;
import com.meldano.framwork.android.lt.util.TimeUtil;
import com.evvifen.android.zxing.lt.CaptureDelegate;
import com.evvifen.android.zxing.lt.CaptureFragment;
import com.evvifen.paymentvoice.VoicePlay;
import com.evvifen.paymentvoice.constant.VoiceConstants;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.controller.common.OrderDetailActivity;
import com.evvifen.skw.stall.controller.common.ResultFailActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.dto.OrderDetailDto;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnAliMicroPay;
import com.evvifen.skw.stall.model.rtn.RtnOrderQuery;
import com.evvifen.skw.stall.model.rtn.RtnUnifPayNative;
import com.evvifen.skw.stall.model.rtn.RtnUnifPayQuery;
import com.evvifen.skw.stall.model.rtn.RtnUnionPayMicroPay;
import com.evvifen.skw.stall.model.rtn.RtnWxMicroPay;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;
import com.google.zxing.Result;

import java.util.regex.Pattern;

public class PayContainerActivity extends BaseActivity implements CaptureDelegate {
    private static final String TAG = PayContainerActivity.class.getSimpleName();

    /**
     * Delay in milliseconds before the first status query after a QR code has been issued.
     */
    private static final int INTERVAL_START = 3000;
    /**
     * Delay in milliseconds before each later query: after a pending charge reply, after a PAYING
     * state or result 2, and after a network error while polling.
     */
    private static final int INTERVAL_MIDDLE = 2000;

    //intent中关键项的key值
    public static final String BUNDLE_TOTAL_FEE = "totalFee";
    public static final String BUNDLE_PAY_TYPE = "payType";

    private View vNativePay, vMicroPay;
    private ImageView vNativePayIcon, vMicroPayIcon;
    private TextView vNativePayText, vMicroPayText;

    /**
     * Both fragments are created on the first use of their tab and reused afterwards; either can
     * still be null, which changeFragment tolerates.
     */
    private NativePayFragment nativePayFragment;
    private CaptureFragment microPayFragment;

    private String totalFee;
    private String transactionId;
    private String passTradeNo;
    /**
     * authCode is set by handleDecode before doMicroPay reads it. codeUrl stays null until a QR
     * order has been created successfully, and the native tab uses that to decide whether to
     * request one.
     */
    private String authCode, codeUrl;
    /**
     * Once true, the delayed query wrappers stop posting new polls.
     */
    private boolean isCancelRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_container);

        // The amount arrives as a long and is kept as its decimal string, e.g. 1250 becomes
        // "1250"; with no extra it becomes "0".
        totalFee = String.valueOf(getIntent().getLongExtra(BUNDLE_TOTAL_FEE, 0));
        vTopbar.setTitle("扫码付");

        // The stored preference decides which tab opens first. onClick is called directly here, so
        // vNativePay and vMicroPay must already have been found by initView, otherwise getId would
        // be called on null.
        boolean isSwitched = SPUtil.getSP(context).getBoolean("switch_trade_type", false);
        if (isSwitched){
            onClick(vNativePay);
        } else {
            onClick(vMicroPay);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading indicator that a scan-mode charge or an unanswered QR request
        // leaves showing when the screen closes.
        hiddenLoading();
        // Stops doUnifPayQuery and doOrderQuery from scheduling more polls once the screen is
        // gone, and drops the polls already queued.
        isCancelRequest = true;
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initView() {
        vNativePay = findViewById(R.id.payContainer_nativePay);
        vMicroPay = findViewById(R.id.payContainer_microPay);

        vNativePayIcon = (ImageView)findViewById(R.id.payContainer_nativePayIcon);
        vNativePayText = (TextView)findViewById(R.id.payContainer_nativePayText);

        vMicroPayIcon = (ImageView)findViewById(R.id.payContainer_microPayIcon);
        vMicroPayText = (TextView)findViewById(R.id.payContainer_microPayText);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vNativePay.setOnClickListener(this);
        vMicroPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.payContainer_nativePay:
                // Highlights the tab first, then shows the native fragment and hides the scanner;
                // the hide does nothing while the scanner has never been created.
                changeTab(true);
                if (nativePayFragment == null){
                    nativePayFragment = NativePayFragment.getInstance(totalFee);
                }
                changeFragment(nativePayFragment, true);
                changeFragment(microPayFragment, false);

                // 若第一次进入重新调 UnifPayNative
                if (codeUrl == null) {
                    doNativePay();
                }
                break;

            case R.id.payContainer_microPay:
                changeTab(false);
                if (microPayFragment == null){
                    // Decoded codes come back to this activity through handleDecode.
                    microPayFragment = CaptureFragment.getInstance();
                }
                changeFragment(nativePayFragment, false);
                changeFragment(microPayFragment, true);
                break;
        }
    }

    /**
     * Each call commits its own fade transaction. Showing adds the fragment to the container the
     * first time and only unhides it afterwards; hiding touches only a fragment that was added,
     * and a null fragment is ignored.
     */
    private void changeFragment(Fragment fragment, boolean isShow){
        if (fragment == null){
            return;
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        if (isShow){
            if (fragment.isAdded()){
                ft.show(fragment).commit();
            }else{
                ft.add(R.id.payContainer_container, fragment).commit();
            }
        }else if(fragment.isAdded()){
            ft.hide(fragment).commit();
        }
    }

    /**
     * Swaps the icon and text colour of both tabs so exactly one looks selected.
     */
    private void changeTab(boolean isNativePay){
        if (isNativePay){
            vNativePayIcon.setImageResource(R.drawable.pay_icon_native_checked);
            vNativePayText.setTextColor(getResources().getColor(R.color.colorPrimary));

            vMicroPayIcon.setImageResource(R.drawable.pay_icon_micropay_normal);
            vMicroPayText.setTextColor(getResources().getColor(R.color.white));
        }else{
            vNativePayIcon.setImageResource(R.drawable.pay_icon_native_normal);
            vNativePayText.setTextColor(getResources().getColor(R.color.white));

            vMicroPayIcon.setImageResource(R.drawable.pay_icon_micropay_checked);
            vMicroPayText.setTextColor(getResources().getColor(R.color.colorPrimary));

        }
    }

    /**
     * Announces the amount, then opens the order detail screen and finishes this activity;
     * finishing also runs onDestroy, which cancels any remaining polls and hides the loading
     * indicator.
     */
    private void jumpSuccess(int payType, String tradeType, String outTradeNo, String passTradeNo,
                             String transactionId, String finishedTime, String totalFee,
                             String couponFee){
        playVoice(payType, totalFee);

        Intent intent = new Intent(context, OrderDetailActivity.class);
        // finishedTime from the reply is parsed with the pattern yyyyMMddHHmmss before it goes
        // into the DTO, and the last DTO field is left null.
        OrderDetailDto dto = new OrderDetailDto(payType, outTradeNo, passTradeNo, transactionId,
                tradeType, TimeUtil.parseFormatTime(finishedTime, "yyyyMMddHHmmss"), totalFee,
                couponFee, null);
        intent.putExtra(OrderDetailActivity.BUNDLE_DTO, dto);
        intent.putExtra(OrderDetailActivity.BUNDLE_TITLE, "支付成功");
        intent.putExtra(OrderDetailActivity.BUNDLE_IS_SHOW_SUCCESS_SIGN, true);
        intent.putExtra(OrderDetailActivity.BUNDLE_IS_REQUEST, false);
        startActivity(intent);
        finish();
    }

    /**
     * WX and ALI map to their own voice types; UNI and any other value fall back to OTHER.
     */
    private void playVoice(int payType, String totalFee){
        VoiceConstants.PayType type = VoiceConstants.PayType.OTHER;
        if (payType == Enums.PayType.WX){
            type = VoiceConstants.PayType.WX;
        }else if (payType == Enums.PayType.ALI){
            type = VoiceConstants.PayType.ALI;
        }

        //totalFee 转化成元
        totalFee = String.valueOf(Util.fen2yuan(totalFee));
        VoicePlay.with(context).play(type, totalFee);
    }

    /**
     * Shows the failure screen with the given message and finishes, which also stops polling
     * through onDestroy.
     */
    private void jumpFail(String errMsg){
        Intent intent = new Intent(context, ResultFailActivity.class);
        intent.putExtra(ResultFailActivity.BUNDLE_TITLE, "支付失败");
        intent.putExtra(ResultFailActivity.BUNDLE_ERRMSG, errMsg);
        startActivity(intent);
        finish();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // The loading indicator shown here is not hidden on the success or failure paths; it stays
        // up until finish leads to onDestroy, or until a charge request's error listener hides it.
        showLoading();
        authCode = rawResult.getText();

        doMicroPay();
    }

    /**
     * 1.验证码格式
     * 2.顾客支付渠道
     */
    private int judgePayType(String authCode){
        int payType = 0;

        if(TextUtils.isEmpty(authCode)){
            return payType;
        }

        // The two patterns require different leading pairs, so at most one can match and checking
        // WX first does not change the outcome.
        boolean isWxValid = Pattern.matches("^10\\d{16,16}$|^11\\d{16,16}$|^12\\d{16,16}$"
                + "|^13\\d{16,16}$|^14\\d{16,16}$|^15\\d{16,16}$", authCode);
        boolean isAliValid = Pattern.matches("^25\\d{14,22}$|^26\\d{14,22}$|^27\\d{14,22}$"
                + "|^28\\d{14,22}$|^29\\d{14,22}$|^30\\d{14,22}$", authCode);

        if (isWxValid){
            payType = Enums.PayType.WX;
        }else if (isAliValid){
            payType = Enums.PayType.ALI;
        }else{
            payType = Enums.PayType.UNI;
        }

        return payType;
    }

    private void doNativePay(){
        showLoading();
        doUnifPayNative(totalFee);
    }

    private void doMicroPay(){
        // A 0 from judgePayType, which only an empty code produces, ends the payment at once;
        // otherwise the matching channel request is sent with the same amount and code.
        int payType = judgePayType(authCode);

        if (payType == 0){
            jumpFail("请使用微信、支付宝或银联付款码付款");
            return;
        }

        switch (payType){
            case Enums.PayType.WX:
                doWxMicroPay(payType, totalFee, authCode);
                break;
            case Enums.PayType.ALI:
                doAliMicroPay(payType, totalFee, authCode);
                break;
            case Enums.PayType.UNI:
                doUnionPayMicroPay(payType, totalFee, authCode);
                break;
        }
    }

    /*****************************************************************************************
     *************************************** 网络请求 ********************************************
     *****************************************************************************************/
    private void doUnifPayNative(String totalFee){
        SimpleRequest unifPayNativeRequest = RequestGenerator.getUnifPayNativeRequest(totalFee,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        hiddenLoading();
                        // Each reply is parsed by Gson into its return type; result is the
                        // server's outcome code and errmsg its message.
                        RtnUnifPayNative rtnUnifPayNative = new Gson().fromJson(response, RtnUnifPayNative.class);
                        int result = rtnUnifPayNative.getResult();
                        String errmsg = rtnUnifPayNative.getErrmsg();
                        if (result == 0){
                            String outTradeNo = rtnUnifPayNative.getOut_trade_no();
                            codeUrl = rtnUnifPayNative.getCode_url();

                            // nativePayFragment is non-null here because this request is only sent
                            // from the native tab after the fragment has been created.
                            nativePayFragment.onGetCodeUrl(codeUrl);

                            // Only the order number is known at this point; the other two
                            // identifiers stay null through every later poll.
                            doUnifPayQuery(INTERVAL_START, outTradeNo, null, null);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });

        requestQueue.add(unifPayNativeRequest);
    }

    /**
     * Charges a scanned WX code. Result 0 completes at once with the reply's fields; 2 means the
     * outcome is not yet known and starts doOrderQuery polling after 2 seconds with the reply's
     * order number; 1 fails with the server message; other codes go to handleRequestCode. A
     * network error hides the loading indicator and does not retry.
     */
    private void doWxMicroPay(final int payType, String totalFee, String authCode){
        SimpleRequest wxMicroPayRequest = RequestGenerator.getWxMicroPayRequest(totalFee, authCode,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnWxMicroPay rtnWxMicroPay = new Gson().fromJson(response, RtnWxMicroPay.class);
                        int result = rtnWxMicroPay.getResult();
                        String errmsg = rtnWxMicroPay.getErrmsg();
                        // The order number is read before branching so that the pending case can
                        // hand it on to the order query.
                        String outTradeNo = rtnWxMicroPay.getOut_trade_no();
                        if (result == 0){
                            jumpSuccess(payType, Enums.TradeType.WX_MICROPAY,
                                    rtnWxMicroPay.getOut_trade_no(),
                                    rtnWxMicroPay.getPass_trade_no(),
                                    rtnWxMicroPay.getTransaction_id(),
                                    rtnWxMicroPay.getTime_end(),
                                    rtnWxMicroPay.getTotal_fee(),
                                    rtnWxMicroPay.getCoupon_fee());
                        }else if (result == 2){
                            doOrderQuery(INTERVAL_MIDDLE, Enums.TradeType.WX_MICROPAY, payType, outTradeNo, null, null);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        requestQueue.add(wxMicroPayRequest);
    }

    /**
     * Same flow as doWxMicroPay for an ALI code, tagging the trade as ALI_MICROPAY for both the
     * success screen and any later order query.
     */
    private void doAliMicroPay(final int payType, String totalFee, String authCode){
        SimpleRequest aliMicroPayRequest = RequestGenerator.getAliMicroPayRequest(totalFee, authCode,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnAliMicroPay rtnAliMicroPay = new Gson().fromJson(response, RtnAliMicroPay.class);
                        int result = rtnAliMicroPay.getResult();
                        String errmsg = rtnAliMicroPay.getErrmsg();
                        String outTradeNo = rtnAliMicroPay.getOut_trade_no();
                        if (result == 0){
                            jumpSuccess(payType, Enums.TradeType.ALI_MICROPAY,
                                    rtnAliMicroPay.getOut_trade_no(),
                                    rtnAliMicroPay.getPass_trade_no(),
                                    rtnAliMicroPay.getTransaction_id(),
                                    rtnAliMicroPay.getTime_end(),
                                    rtnAliMicroPay.getTotal_fee(),
                                    rtnAliMicroPay.getCoupon_fee());
                        }else if (result == 2){
                            doOrderQuery(INTERVAL_MIDDLE, Enums.TradeType.ALI_MICROPAY, payType, outTradeNo, null, null);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        requestQueue.add(aliMicroPayRequest);
    }

    /**
     * Same flow as doWxMicroPay for a UNI code, tagged UNIONPAY_MICROPAY.
     */
    private void doUnionPayMicroPay(final int payType, String totalFee, String authCode){
        SimpleRequest unionPayMicroPayRequest = RequestGenerator.getUnionPayMicroPayRequest(totalFee, authCode,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnUnionPayMicroPay rtnUnionPayMicroPay = new Gson().fromJson(response, RtnUnionPayMicroPay.class);
                        int result = rtnUnionPayMicroPay.getResult();
                        String errmsg = rtnUnionPayMicroPay.getErrmsg();
                        String outTradeNo = rtnUnionPayMicroPay.getOut_trade_no();
                        if (result == 0){
                            jumpSuccess(payType, Enums.TradeType.UNIONPAY_MICROPAY,
                                    rtnUnionPayMicroPay.getOut_trade_no(),
                                    rtnUnionPayMicroPay.getPass_trade_no(),
                                    rtnUnionPayMicroPay.getTransaction_id(),
                                    rtnUnionPayMicroPay.getTime_end(),
                                    rtnUnionPayMicroPay.getTotal_fee(),
                                    rtnUnionPayMicroPay.getCoupon_fee());
                        }else if (result == 2){
                            doOrderQuery(INTERVAL_MIDDLE, Enums.TradeType.UNIONPAY_MICROPAY, payType, outTradeNo, null, null);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                    }
                });
        requestQueue.add(unionPayMicroPayRequest);
    }

    /**
     * Schedules one status query on the UI handler. The cancel flag is checked only when posting;
     * a poll already queued is dropped instead by onDestroy removing the handler's callbacks.
     */
    private void doUnifPayQuery(final int delayMillis, final String outTradeNo,
                                final String passTradeNo, final String transactionId){
        if (isCancelRequest){
            return;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doUnifPayQuery(outTradeNo, passTradeNo, transactionId);
            }
        }, delayMillis);
    }

    /**
     * Polls the QR order. On result 0 the reply's pay_type picks the trade type, WX as WX_JSAPI
     * and ALI as ALI_NATIVE with any other value leaving it null, and trade_state decides: SUCCESS
     * completes, PAYING queries again, CLOSED and FAIL end with a message, and a state outside
     * these four schedules no further query. Result 2 and network errors also query again, so
     * polling repeats 2 seconds after each reply until a final state or onDestroy.
     */
    private void doUnifPayQuery(final String outTradeNo, final String passTradeNo, final String transactionId){
        SimpleRequest unifPayQueryRequest = RequestGenerator.getUnifPayQueryRequest(outTradeNo,
                passTradeNo, transactionId,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnUnifPayQuery rtnUnifPayQuery = new Gson().fromJson(response, RtnUnifPayQuery.class);
                        int result = rtnUnifPayQuery.getResult();
                        String errmsg  = rtnUnifPayQuery.getErrmsg();
                        if (result == 0){
                            // trade_state is only read on result 0 and must be present then, since
                            // equals is called on it below.
                            String trade_state = rtnUnifPayQuery.getTrade_state();
                            int payType = rtnUnifPayQuery.getPay_type();
                            String tradeType = null;
                            switch (payType){
                                case Enums.PayType.WX:
                                    tradeType = Enums.TradeType.WX_JSAPI;
                                    break;
                                case Enums.PayType.ALI:
                                    tradeType = Enums.TradeType.ALI_NATIVE;
                                    break;
                            }

                            if (trade_state.equals(Enums.TradeStatus.SUCCESS)){
                                jumpSuccess(payType, tradeType,
                                        rtnUnifPayQuery.getOut_trade_no(),
                                        rtnUnifPayQuery.getPass_trade_no(),
                                        rtnUnifPayQuery.getTransaction_id(),
                                        rtnUnifPayQuery.getTime_end(),
                                        rtnUnifPayQuery.getTotal_fee(),
                                        rtnUnifPayQuery.getCoupon_fee());
                            }else if (trade_state.equals(Enums.TradeStatus.PAYING)){
                                doUnifPayQuery(INTERVAL_MIDDLE, outTradeNo, passTradeNo, transactionId);
                            }else if (trade_state.equals(Enums.TradeStatus.CLOSED)){
                                jumpFail("交易已关闭");
                            }else if (trade_state.equals(Enums.TradeStatus.FAIL)){
                                jumpFail("交易失败");
                            }
                        }else if (result == 2){
                            doUnifPayQuery(INTERVAL_MIDDLE, outTradeNo, passTradeNo, transactionId);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                        doUnifPayQuery(INTERVAL_MIDDLE, outTradeNo, passTradeNo, transactionId);
                    }
                });
        requestQueue.add(unifPayQueryRequest);
    }

    /**
     * Delayed wrapper for the order query with the same cancel check as doUnifPayQuery. It takes
     * six arguments with tradeType before payType, while the method it posts takes five with
     * payType first; only the argument count keeps the two overloads apart, so changing either
     * signature needs care.
     */
    private void doOrderQuery(final int delayMillis, final String tradeType,
                              final int payType, final String outTradeNo,
                              final String passTradeNo, final String transactionId){
        if (isCancelRequest){
            return;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doOrderQuery(payType, tradeType, outTradeNo, passTradeNo, transactionId);
            }
        }, delayMillis);
    }

    /**
     * Polls a charge whose first reply was pending. payType and tradeType come from the original
     * charge, not from this reply, and are passed unchanged to jumpSuccess and to each re-query;
     * result and trade_state are handled as in doUnifPayQuery, with FAIL shown as a payment
     * failure.
     */
    private void doOrderQuery(final int payType, final String tradeType,
                              final String outTradeNo, final String passTradeNo,
                              final String transactionId){
        SimpleRequest orderQueryRequest = RequestGenerator.getOrderQueryRequest(payType, outTradeNo,
                passTradeNo, transactionId,
                new SimpleListener() {
                    @Override
                    public void onResponse(String response) {
                        RtnOrderQuery rtnOrderQuery = new Gson().fromJson(response, RtnOrderQuery.class);
                        int result = rtnOrderQuery.getResult();
                        String errmsg = rtnOrderQuery.getErrmsg();

                        if (result == 0){
                            String trade_state = rtnOrderQuery.getTrade_state();

                            if (trade_state.equals(Enums.TradeStatus.SUCCESS)){
                                jumpSuccess(payType, tradeType,
                                        rtnOrderQuery.getOut_trade_no(),
                                        rtnOrderQuery.getPass_trade_no(),
                                        rtnOrderQuery.getTransaction_id(),
                                        rtnOrderQuery.getTime_end(),
                                        rtnOrderQuery.getTotal_fee(),
                                        rtnOrderQuery.getCoupon_fee());
                            }else if (trade_state.equals(Enums.TradeStatus.PAYING)){
                                doOrderQuery(INTERVAL_MIDDLE, tradeType, payType,
                                        outTradeNo, passTradeNo, transactionId);
                            }else if (trade_state.equals(Enums.TradeStatus.CLOSED)){
                                jumpFail("交易已关闭");
                            }else if (trade_state.equals(Enums.TradeStatus.FAIL)){
                                jumpFail("支付失败");
                            }
                        }else if (result == 2){
                            doOrderQuery(INTERVAL_MIDDLE, tradeType, payType,
                                    outTradeNo, passTradeNo, transactionId);
                        }else if (result == 1){
                            jumpFail(errmsg);
                        }else{
                            handleRequestCode(result, errmsg);
                        }
                    }
                },
                new SimpleErrorListener(context){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        hiddenLoading();
                        // Unlike the charge requests, this query retries after a network error,
                        // again after 2 seconds.
                        doOrderQuery(INTERVAL_MIDDLE, tradeType, payType, outTradeNo, passTradeNo, transactionId);
                    }
                });
        requestQueue.add(orderQueryRequest);
    }
}
