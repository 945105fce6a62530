/*
 * Reply of a UnionPay payment-code charge, adding three order numbers, the completion time and two
 * amounts to RtnBase's result and errmsg. The fields have no constructor or setters, so only
 * reflection fills them, and unfilled ones read as null. time_end is kept as yyyyMMddHHmmss text;
 * TimeUtil.parseFormatTime gives 0 for empty or malformed values.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 银联付款码支付返回的实体
 */
public class RtnUnionPayMicroPay extends RtnBase {

    private String out_trade_no;      // 商户订单号
    private String pass_trade_no;     // 聚合订单号
    private String transaction_id;    // 渠道订单号
    private String time_end;          // 支付完成时间 yyyyMMddHHmmss
    private String total_fee;         // 交易金额，单位：分
    private String coupon_fee;        // 订单交易实收金额

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPass_trade_no() {
        return pass_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }
}
