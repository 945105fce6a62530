/*
 * Reply of a refund query, adding the refund status, two amounts, two order numbers and two refund
 * numbers to RtnBase's result and errmsg. Without a constructor or setters the fields can only be
 * filled by reflection, and any field left unfilled reads as null. refund_status is returned as
 * raw text and is not interpreted here.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 退款查询返回的实体
 */
public class RtnRefundQuery extends RtnBase {

    private String refund_status;        // 退款状态
    private String refund_fee;           // 退款金额，单位：分
    private String coupon_refund_fee;    // 红包退款金额
    private String pass_trade_no;        // 聚合订单号
    private String transaction_id;       // 渠道订单号
    private String pass_refund_no;       // 聚合退款单号
    private String refund_id;            // 渠道退款单号

    public String getRefund_status() {
        return refund_status;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public String getCoupon_refund_fee() {
        return coupon_refund_fee;
    }

    public String getPass_trade_no() {
        return pass_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getPass_refund_no() {
        return pass_refund_no;
    }

    public String getRefund_id() {
        return refund_id;
    }
}
