/*
 * Holds one day's settlement query response: seven summary values kept as strings, plus a list of
 * QueryDayReportRetlist rows. Each getter returns the stored reference as is, and each setter
 * replaces it without any check, so a field stays null until it is set. toString lists every field
 * and then appends RtnBase's own toString.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;
import com.evvifen.skw.stall.model.bean.QueryDayReportRetlist;

import java.util.List;

/**日结查询
 */
public class RtnQueryDayReport extends RtnBase {

    /**
     * All counts and amounts are strings, so callers must parse them before doing arithmetic. A
     * field that was never set stays null.
     */
    private String record_count;
    private String total_count;
    private String total_refund_count;
    private String total_fee;
    private String total_refund_fee;
    private String total_trade_fee;
    private String total_qf_fee;
    /**
     * setRetlist stores the given list reference directly, so later changes to that list show
     * through getRetlist.
     */
    private List<QueryDayReportRetlist> retlist;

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

    public String getTotal_refund_count() {
        return total_refund_count;
    }

    public void setTotal_refund_count(String total_refund_count) {
        this.total_refund_count = total_refund_count;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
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

    public String getTotal_qf_fee() {
        return total_qf_fee;
    }

    public void setTotal_qf_fee(String total_qf_fee) {
        this.total_qf_fee = total_qf_fee;
    }

    public List<QueryDayReportRetlist> getRetlist() {
        return retlist;
    }

    public void setRetlist(List<QueryDayReportRetlist> retlist) {
        this.retlist = retlist;
    }

    /**
     * Builds field=value pairs in declaration order and quotes the string fields. A null field
     * prints as null, and the list prints through its own toString.
     */
    @Override
    public String toString() {
        return "RtnQueryDayReport{" +
                "record_count='" + record_count + '\'' +
                ", total_count='" + total_count + '\'' +
                ", total_refund_count='" + total_refund_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", total_trade_fee='" + total_trade_fee + '\'' +
                ", total_qf_fee='" + total_qf_fee + '\'' +
                ", retlist=" + retlist +
                "} " + super.toString();
    }
}
