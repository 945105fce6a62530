/*
 * Holds an order totals response in four parallel groups: an unsuffixed set matching
 * RtnQueryOrderTotal, then groups marked _wx, _ali and _uni. Each group has the same five string
 * values and none has a detail list, giving 20 fields. Setters return this for chaining, e.g. new
 * RtnQueryOrderTotal2().setTotal_count("3").setTotal_count_wx("2"). No value is computed from
 * another. The unsuffixed set is stored separately, and nothing here checks that it equals the sum
 * of the three groups.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

public class RtnQueryOrderTotal2 extends RtnBase {

    /**
     * The unsuffixed group has the same names and order as RtnQueryOrderTotal's fields. The
     * difference is that setters here return this rather than void.
     */
    private String total_count;
    private String refund_count;
    private String total_fee;
    private String total_refund_fee;
    private String total_trade_fee;

    /**
     * The _wx group holds five string values and is written only by its own setters.
     */
    private String total_count_wx;
    private String refund_count_wx;
    private String total_fee_wx;
    private String total_refund_fee_wx;
    private String total_trade_fee_wx;

    /**
     * The _ali group has the same five members as the _wx group.
     */
    private String total_count_ali;
    private String refund_count_ali;
    private String total_fee_ali;
    private String total_refund_fee_ali;
    private String total_trade_fee_ali;

    /**
     * In the _uni group, as in the others, an unset group reads back as null from each of its
     * getters.
     */
    private String total_count_uni;
    private String refund_count_uni;
    private String total_fee_uni;
    private String total_refund_fee_uni;
    private String total_trade_fee_uni;

    /**
     * Getters hand back the stored string unchanged, with no parsing and no fallback to another
     * group.
     */
    public String getTotal_count() {
        return total_count;
    }

    /**
     * Each setter writes exactly one field and returns this. For example, setTotal_count("5")
     * changes only total_count and leaves total_count_wx, total_count_ali and total_count_uni as
     * they were.
     */
    public RtnQueryOrderTotal2 setTotal_count(String total_count) {
        this.total_count = total_count;
        return this;
    }

    public String getRefund_count() {
        return refund_count;
    }

    /**
     * In every group refund_count has no total_ prefix, matching RtnQueryOrderTotal.
     */
    public RtnQueryOrderTotal2 setRefund_count(String refund_count) {
        this.refund_count = refund_count;
        return this;
    }

    /**
     * Values are strings, so a caller comparing groups must parse them first. Empty strings pass
     * through as given.
     */
    public String getTotal_fee() {
        return total_fee;
    }

    public RtnQueryOrderTotal2 setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getTotal_refund_fee() {
        return total_refund_fee;
    }

    public RtnQueryOrderTotal2 setTotal_refund_fee(String total_refund_fee) {
        this.total_refund_fee = total_refund_fee;
        return this;
    }

    public String getTotal_trade_fee() {
        return total_trade_fee;
    }

    /**
     * This is the last setter of the unsuffixed group. total_trade_fee is stored as given and is
     * not derived from total_fee and total_refund_fee.
     */
    public RtnQueryOrderTotal2 setTotal_trade_fee(String total_trade_fee) {
        this.total_trade_fee = total_trade_fee;
        return this;
    }

    /**
     * Start of the _wx accessors, which match the unsuffixed ones above one for one.
     */
    public String getTotal_count_wx() {
        return total_count_wx;
    }

    public RtnQueryOrderTotal2 setTotal_count_wx(String total_count_wx) {
        this.total_count_wx = total_count_wx;
        return this;
    }

    public String getRefund_count_wx() {
        return refund_count_wx;
    }

    public RtnQueryOrderTotal2 setRefund_count_wx(String refund_count_wx) {
        this.refund_count_wx = refund_count_wx;
        return this;
    }

    public String getTotal_fee_wx() {
        return total_fee_wx;
    }

    public RtnQueryOrderTotal2 setTotal_fee_wx(String total_fee_wx) {
        this.total_fee_wx = total_fee_wx;
        return this;
    }

    public String getTotal_refund_fee_wx() {
        return total_refund_fee_wx;
    }

    public RtnQueryOrderTotal2 setTotal_refund_fee_wx(String total_refund_fee_wx) {
        this.total_refund_fee_wx = total_refund_fee_wx;
        return this;
    }

    public String getTotal_trade_fee_wx() {
        return total_trade_fee_wx;
    }

    public RtnQueryOrderTotal2 setTotal_trade_fee_wx(String total_trade_fee_wx) {
        this.total_trade_fee_wx = total_trade_fee_wx;
        return this;
    }

    /**
     * Start of the _ali accessors, which follow the same pattern.
     */
    public String getTotal_count_ali() {
        return total_count_ali;
    }

    public RtnQueryOrderTotal2 setTotal_count_ali(String total_count_ali) {
        this.total_count_ali = total_count_ali;
        return this;
    }

    public String getRefund_count_ali() {
        return refund_count_ali;
    }

    public RtnQueryOrderTotal2 setRefund_count_ali(String refund_count_ali) {
        this.refund_count_ali = refund_count_ali;
        return this;
    }

    public String getTotal_fee_ali() {
        return total_fee_ali;
    }

    public RtnQueryOrderTotal2 setTotal_fee_ali(String total_fee_ali) {
        this.total_fee_ali = total_fee_ali;
        return this;
    }

    public String getTotal_refund_fee_ali() {
        return total_refund_fee_ali;
    }

    public RtnQueryOrderTotal2 setTotal_refund_fee_ali(String total_refund_fee_ali) {
        this.total_refund_fee_ali = total_refund_fee_ali;
        return this;
    }

    public String getTotal_trade_fee_ali() {
        return total_trade_fee_ali;
    }

    public RtnQueryOrderTotal2 setTotal_trade_fee_ali(String total_trade_fee_ali) {
        this.total_trade_fee_ali = total_trade_fee_ali;
        return this;
    }

    /**
     * Start of the _uni accessors, the last group.
     */
    public String getTotal_count_uni() {
        return total_count_uni;
    }

    public RtnQueryOrderTotal2 setTotal_count_uni(String total_count_uni) {
        this.total_count_uni = total_count_uni;
        return this;
    }

    public String getRefund_count_uni() {
        return refund_count_uni;
    }

    public RtnQueryOrderTotal2 setRefund_count_uni(String refund_count_uni) {
        this.refund_count_uni = refund_count_uni;
        return this;
    }

    public String getTotal_fee_uni() {
        return total_fee_uni;
    }

    public RtnQueryOrderTotal2 setTotal_fee_uni(String total_fee_uni) {
        this.total_fee_uni = total_fee_uni;
        return this;
    }

    public String getTotal_refund_fee_uni() {
        return total_refund_fee_uni;
    }

    public RtnQueryOrderTotal2 setTotal_refund_fee_uni(String total_refund_fee_uni) {
        this.total_refund_fee_uni = total_refund_fee_uni;
        return this;
    }

    public String getTotal_trade_fee_uni() {
        return total_trade_fee_uni;
    }

    /**
     * This is the final setter, but it still returns this, so callers can go on setting other
     * groups.
     */
    public RtnQueryOrderTotal2 setTotal_trade_fee_uni(String total_trade_fee_uni) {
        this.total_trade_fee_uni = total_trade_fee_uni;
        return this;
    }

    /**
     * Prints the four groups in declaration order, unsuffixed first, with each value quoted, then
     * a space and RtnBase's own toString. A null field prints as 'null' inside the quotes. A new
     * field has to be added here by hand to appear in the output.
     */
    @Override
    public String toString() {
        return "RtnQueryOrderTotal2{" +
                "total_count='" + total_count + '\'' +
                ", refund_count='" + refund_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", total_trade_fee='" + total_trade_fee + '\'' +
                ", total_count_wx='" + total_count_wx + '\'' +
                ", refund_count_wx='" + refund_count_wx + '\'' +
                ", total_fee_wx='" + total_fee_wx + '\'' +
                ", total_refund_fee_wx='" + total_refund_fee_wx + '\'' +
                ", total_trade_fee_wx='" + total_trade_fee_wx + '\'' +
                ", total_count_ali='" + total_count_ali + '\'' +
                ", refund_count_ali='" + refund_count_ali + '\'' +
                ", total_fee_ali='" + total_fee_ali + '\'' +
                ", total_refund_fee_ali='" + total_refund_fee_ali + '\'' +
                ", total_trade_fee_ali='" + total_trade_fee_ali + '\'' +
                ", total_count_uni='" + total_count_uni + '\'' +
                ", refund_count_uni='" + refund_count_uni + '\'' +
                ", total_fee_uni='" + total_fee_uni + '\'' +
                ", total_refund_fee_uni='" + total_refund_fee_uni + '\'' +
                ", total_trade_fee_uni='" + total_trade_fee_uni + '\'' +
                "} " + super.toString();
    }
}
