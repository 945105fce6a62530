/*
 * Refund reply: RtnBase's result and errmsg plus the merchant refund number, read only through its
 * getter.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 申请退款返回的实体
 */
public class RtnRefund extends RtnBase {

    private String out_refund_no;    // 商户退款单号

    public String getOut_refund_no() {
        return out_refund_no;
    }
}
