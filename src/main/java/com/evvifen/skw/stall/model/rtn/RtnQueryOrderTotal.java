/*
 * Holds an order totals response with five string values and no detail list. Setters are void and
 * store values without checks, so any field not set stays null. toString prints the fields in
 * declaration order, not getter order, and then appends RtnBase's own toString.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

public class RtnQueryOrderTotal extends RtnBase {

    /**
     * All five values are strings, and refund_count is kept apart from total_count. Nothing in
     * this class checks that one fits the other or computes total_trade_fee from the fees.
     */
    private String total_count;
    private String refund_count;
    private String total_fee;
    private String total_refund_fee;
    private String total_trade_fee;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getRefund_count() {
        return refund_count;
    }

    public void setRefund_count(String refund_count) {
        this.refund_count = refund_count;
    }

    public String getTotal_refund_fee() {
        return total_refund_fee;
    }

    public void setTotal_refund_fee(String total_refund_fee) {
        this.total_refund_fee = total_refund_fee;
    }

    public String getTotal_trade_fee() {
        return total_trade_fee;
    }

    public void setTotal_trade_fee(String total_trade_fee) {
        this.total_trade_fee = total_trade_fee;
    }

    @Override
    public String toString() {
        return "RtnQueryOrderTotal{" +
                "total_count='" + total_count + '\'' +
                ", refund_count='" + refund_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", total_trade_fee='" + total_trade_fee + '\'' +
                "} " + super.toString();
    }
}
