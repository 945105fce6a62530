/*
 * Holds a day's settlement query response split into three parallel groups of fields, marked by
 * the suffixes _wx, _ali and _uni. Each group has the same eight members: seven string summary
 * values and one list of QueryDayReportRetlist rows. This matches the layout of RtnQueryDayReport,
 * but there is no unsuffixed set. Setters return this, so calls can be chained, e.g. new
 * RtnQueryDayReport2().setTotal_fee_wx("10").setTotal_fee_ali("5"). No field is derived from
 * another; each value is just what a setter stored, and toString prints all 24 fields followed by
 * RtnBase's output.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;
import com.evvifen.skw.stall.model.bean.QueryDayReportRetlist;

import java.util.List;

/**日结查询
 */
public class RtnQueryDayReport2 extends RtnBase {

    /**
     * The _wx group holds seven string summary values and its detail list. Nothing ties them to
     * the _ali or _uni groups, so a caller must fill each group itself.
     */
    private String record_count_wx;
    private String total_count_wx;
    private String total_refund_count_wx;
    private String total_fee_wx;
    private String total_refund_fee_wx;
    private String total_trade_fee_wx;
    private String total_qf_fee_wx;
    /**
     * setRetlist_wx stores this list reference directly, so changes made later through the
     * caller's list also appear here.
     */
    private List<QueryDayReportRetlist> retlist_wx;

    /**
     * The _ali group has the same eight members and follows the same rules as the _wx group above.
     */
    private String record_count_ali;
    private String total_count_ali;
    private String total_refund_count_ali;
    private String total_fee_ali;
    private String total_refund_fee_ali;
    private String total_trade_fee_ali;
    private String total_qf_fee_ali;
    private List<QueryDayReportRetlist> retlist_ali;

    /**
     * The _uni group has the same eight members and follows the same rules. Any group left unset
     * reads back as null from every getter.
     */
    private String record_count_uni;
    private String total_count_uni;
    private String total_refund_count_uni;
    private String total_fee_uni;
    private String total_refund_fee_uni;
    private String total_trade_fee_uni;
    private String total_qf_fee_uni;
    private List<QueryDayReportRetlist> retlist_uni;

    /**
     * Getters return the stored string untouched, with no parsing and no default. A value that was
     * never set comes back as null.
     */
    public String getRecord_count_wx() {
        return record_count_wx;
    }

    /**
     * Setters in this class return this instead of void, so calls can be chained.
     * RtnQueryDayReport's setters return nothing, so the two classes cannot be swapped where
     * chaining is used.
     */
    public RtnQueryDayReport2 setRecord_count_wx(String record_count_wx) {
        this.record_count_wx = record_count_wx;
        return this;
    }

    public String getTotal_count_wx() {
        return total_count_wx;
    }

    public RtnQueryDayReport2 setTotal_count_wx(String total_count_wx) {
        this.total_count_wx = total_count_wx;
        return this;
    }

    public String getTotal_refund_count_wx() {
        return total_refund_count_wx;
    }

    /**
     * Example: setting total_refund_count_wx to "2" leaves total_refund_count_ali and
     * total_refund_count_uni untouched. Each group is written only through its own setters.
     */
    public RtnQueryDayReport2 setTotal_refund_count_wx(String total_refund_count_wx) {
        this.total_refund_count_wx = total_refund_count_wx;
        return this;
    }

    public String getTotal_fee_wx() {
        return total_fee_wx;
    }

    public RtnQueryDayReport2 setTotal_fee_wx(String total_fee_wx) {
        this.total_fee_wx = total_fee_wx;
        return this;
    }

    public String getTotal_refund_fee_wx() {
        return total_refund_fee_wx;
    }

    public RtnQueryDayReport2 setTotal_refund_fee_wx(String total_refund_fee_wx) {
        this.total_refund_fee_wx = total_refund_fee_wx;
        return this;
    }

    public String getTotal_trade_fee_wx() {
        return total_trade_fee_wx;
    }

    public RtnQueryDayReport2 setTotal_trade_fee_wx(String total_trade_fee_wx) {
        this.total_trade_fee_wx = total_trade_fee_wx;
        return this;
    }

    public String getTotal_qf_fee_wx() {
        return total_qf_fee_wx;
    }

    public RtnQueryDayReport2 setTotal_qf_fee_wx(String total_qf_fee_wx) {
        this.total_qf_fee_wx = total_qf_fee_wx;
        return this;
    }

    public List<QueryDayReportRetlist> getRetlist_wx() {
        return retlist_wx;
    }

    /**
     * Stores the list as given, with no copy and no null check. Passing null clears the group's
     * detail rows.
     */
    public RtnQueryDayReport2 setRetlist_wx(List<QueryDayReportRetlist> retlist_wx) {
        this.retlist_wx = retlist_wx;
        return this;
    }

    public String getRecord_count_ali() {
        return record_count_ali;
    }

    /**
     * Start of the _ali accessors. They mirror the _wx ones one for one, and each setter also
     * returns this.
     */
    public RtnQueryDayReport2 setRecord_count_ali(String record_count_ali) {
        this.record_count_ali = record_count_ali;
        return this;
    }

    public String getTotal_count_ali() {
        return total_count_ali;
    }

    /**
     * Each setter writes one field only and never updates another group.
     */
    public RtnQueryDayReport2 setTotal_count_ali(String total_count_ali) {
        this.total_count_ali = total_count_ali;
        return this;
    }

    public String getTotal_refund_count_ali() {
        return total_refund_count_ali;
    }

    public RtnQueryDayReport2 setTotal_refund_count_ali(String total_refund_count_ali) {
        this.total_refund_count_ali = total_refund_count_ali;
        return this;
    }

    public String getTotal_fee_ali() {
        return total_fee_ali;
    }

    public RtnQueryDayReport2 setTotal_fee_ali(String total_fee_ali) {
        this.total_fee_ali = total_fee_ali;
        return this;
    }

    public String getTotal_refund_fee_ali() {
        return total_refund_fee_ali;
    }

    public RtnQueryDayReport2 setTotal_refund_fee_ali(String total_refund_fee_ali) {
        this.total_refund_fee_ali = total_refund_fee_ali;
        return this;
    }

    public String getTotal_trade_fee_ali() {
        return total_trade_fee_ali;
    }

    public RtnQueryDayReport2 setTotal_trade_fee_ali(String total_trade_fee_ali) {
        this.total_trade_fee_ali = total_trade_fee_ali;
        return this;
    }

    public String getTotal_qf_fee_ali() {
        return total_qf_fee_ali;
    }

    public RtnQueryDayReport2 setTotal_qf_fee_ali(String total_qf_fee_ali) {
        this.total_qf_fee_ali = total_qf_fee_ali;
        return this;
    }

    public List<QueryDayReportRetlist> getRetlist_ali() {
        return retlist_ali;
    }

    /**
     * Uses the same direct list storage as setRetlist_wx, here for the _ali group.
     */
    public RtnQueryDayReport2 setRetlist_ali(List<QueryDayReportRetlist> retlist_ali) {
        this.retlist_ali = retlist_ali;
        return this;
    }

    public String getRecord_count_uni() {
        return record_count_uni;
    }

    /**
     * Start of the _uni accessors, the last of the three mirrored groups.
     */
    public RtnQueryDayReport2 setRecord_count_uni(String record_count_uni) {
        this.record_count_uni = record_count_uni;
        return this;
    }

    public String getTotal_count_uni() {
        return total_count_uni;
    }

    public RtnQueryDayReport2 setTotal_count_uni(String total_count_uni) {
        this.total_count_uni = total_count_uni;
        return this;
    }

    public String getTotal_refund_count_uni() {
        return total_refund_count_uni;
    }

    public RtnQueryDayReport2 setTotal_refund_count_uni(String total_refund_count_uni) {
        this.total_refund_count_uni = total_refund_count_uni;
        return this;
    }

    public String getTotal_fee_uni() {
        return total_fee_uni;
    }

    public RtnQueryDayReport2 setTotal_fee_uni(String total_fee_uni) {
        this.total_fee_uni = total_fee_uni;
        return this;
    }

    public String getTotal_refund_fee_uni() {
        return total_refund_fee_uni;
    }

    public RtnQueryDayReport2 setTotal_refund_fee_uni(String total_refund_fee_uni) {
        this.total_refund_fee_uni = total_refund_fee_uni;
        return this;
    }

    public String getTotal_trade_fee_uni() {
        return total_trade_fee_uni;
    }

    public RtnQueryDayReport2 setTotal_trade_fee_uni(String total_trade_fee_uni) {
        this.total_trade_fee_uni = total_trade_fee_uni;
        return this;
    }

    public String getTotal_qf_fee_uni() {
        return total_qf_fee_uni;
    }

    public RtnQueryDayReport2 setTotal_qf_fee_uni(String total_qf_fee_uni) {
        this.total_qf_fee_uni = total_qf_fee_uni;
        return this;
    }

    public List<QueryDayReportRetlist> getRetlist_uni() {
        return retlist_uni;
    }

    /**
     * Uses the same direct list storage as the other two groups, with no copy.
     */
    public RtnQueryDayReport2 setRetlist_uni(List<QueryDayReportRetlist> retlist_uni) {
        this.retlist_uni = retlist_uni;
        return this;
    }

    /**
     * Prints the groups in the order _wx, _ali, _uni, each in declaration order. String fields are
     * quoted but the lists are not, and a null field prints as null. The text ends with a space
     * and RtnBase's own toString. A new field must be added here too, or it will be missing from
     * the output.
     */
    @Override
    public String toString() {
        return "RtnQueryDayReport2{" +
                "record_count_wx='" + record_count_wx + '\'' +
                ", total_count_wx='" + total_count_wx + '\'' +
                ", total_refund_count_wx='" + total_refund_count_wx + '\'' +
                ", total_fee_wx='" + total_fee_wx + '\'' +
                ", total_refund_fee_wx='" + total_refund_fee_wx + '\'' +
                ", total_trade_fee_wx='" + total_trade_fee_wx + '\'' +
                ", total_qf_fee_wx='" + total_qf_fee_wx + '\'' +
                ", retlist_wx=" + retlist_wx +
                ", record_count_ali='" + record_count_ali + '\'' +
                ", total_count_ali='" + total_count_ali + '\'' +
                ", total_refund_count_ali='" + total_refund_count_ali + '\'' +
                ", total_fee_ali='" + total_fee_ali + '\'' +
                ", total_refund_fee_ali='" + total_refund_fee_ali + '\'' +
                ", total_trade_fee_ali='" + total_trade_fee_ali + '\'' +
                ", total_qf_fee_ali='" + total_qf_fee_ali + '\'' +
                ", retlist_ali=" + retlist_ali +
                ", record_count_uni='" + record_count_uni + '\'' +
                ", total_count_uni='" + total_count_uni + '\'' +
                ", total_refund_count_uni='" + total_refund_count_uni + '\'' +
                ", total_fee_uni='" + total_fee_uni + '\'' +
                ", total_refund_fee_uni='" + total_refund_fee_uni + '\'' +
                ", total_trade_fee_uni='" + total_trade_fee_uni + '\'' +
                ", total_qf_fee_uni='" + total_qf_fee_uni + '\'' +
                ", retlist_uni=" + retlist_uni +
                "} " + super.toString();
    }
}
