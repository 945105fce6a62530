/*
 * Holds a refund query response: three string summary values and a list of QueryRefundListRetlst
 * rows. Setters return this, so they can be chained, and they store values without checks or
 * copies. toString prints all four fields and then RtnBase's own toString.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;
import com.evvifen.skw.stall.model.bean.QueryRefundListRetlst;

import java.util.List;

/**退款查询
 */
public class RtnQueryRefundList extends RtnBase {

    /**
     * Values are strings as received. coupon_fee is stored on its own, and nothing here subtracts
     * it from total_fee.
     */
    private String record_count;
    private String total_fee;
    private String coupon_fee;
    private List<QueryRefundListRetlst> retlist;

    public String getRecord_count() {
        return record_count;
    }

    public RtnQueryRefundList setRecord_count(String record_count) {
        this.record_count = record_count;
        return this;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public RtnQueryRefundList setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }

    public RtnQueryRefundList setCoupon_fee(String coupon_fee) {
        this.coupon_fee = coupon_fee;
        return this;
    }

    public List<QueryRefundListRetlst> getRetlist() {
        return retlist;
    }

    /**
     * Keeps the caller's list, not a copy; passing null clears it.
     */
    public RtnQueryRefundList setRetlist(List<QueryRefundListRetlst> retlist) {
        this.retlist = retlist;
        return this;
    }

    @Override
    public String toString() {
        return "RtnQueryRefundList{" +
                "record_count='" + record_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", coupon_fee='" + coupon_fee + '\'' +
                ", retlist=" + retlist +
                "} " + super.toString();
    }
}
