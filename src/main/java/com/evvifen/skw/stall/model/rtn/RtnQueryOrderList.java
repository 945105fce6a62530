/*
 * Holds an order list query response: five string summary values and a list of
 * QueryOrderListRetlist rows. They are set and read through plain void setters and getters with no
 * checks. toString prints every field and then RtnBase's own toString.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;
import com.evvifen.skw.stall.model.bean.QueryOrderListRetlist;

import java.util.List;

public class RtnQueryOrderList extends RtnBase {

    /**
     * Counts and fees arrive as strings, so an empty or non-numeric value passes through
     * unchanged; parse before summing. refund_count here has no total_ prefix, unlike
     * total_refund_count in RtnQueryDayReport.
     */
    private String record_count;
    private String total_count;
    private String total_fee;
    private String refund_count;
    private String total_refund_fee;
    private List<QueryOrderListRetlist> retlist;

    public String getRecord_count() {
        return record_count;
    }

    public void setRecord_count(String record_count) {
        this.record_count = record_count;
    }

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

    public List<QueryOrderListRetlist> getRetlist() {
        return retlist;
    }

    /**
     * Keeps the caller's list reference, not a copy, and stores null as is.
     */
    public void setRetlist(List<QueryOrderListRetlist> retlist) {
        this.retlist = retlist;
    }

    /**
     * Uses the same layout as the other responses: quoted strings, an unquoted list, then the base
     * class text.
     */
    @Override
    public String toString() {
        return "RtnQueryOrderList{" +
                "record_count='" + record_count + '\'' +
                ", total_count='" + total_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", refund_count='" + refund_count + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", retlist=" + retlist +
                "} " + super.toString();
    }
}
