/*
 * Holds one day's report row for a single payment channel: count and amount totals as strings,
 * plus a list of breakdowns by trade type. Instances move between Android components as
 * Parcelables. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * and the nested list is restored through the sublist class's CREATOR. Counts and amounts are kept
 * as the text received and are not parsed in this class.
 */
package com.evvifen.skw.stall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

import java.util.List;

public class QueryDayReportRetlist extends BaseBean {

    /**
     * Holds an Enums.PayType code. It is an int, so it is 0 when never set.
     */
    private int pay_type;                    //支付方式
    private String billdate;                 //账单日期
    private String total_count;              //交易总笔数
    private String total_refund_count;       //退款总笔数
    private String total_fee;                //总金额
    private String total_refund_fee;         //退款总金额
    private String total_trade_fee;          //交易手续费
    private String total_qf_fee;             //实际清算手续费

    /**
     * May be null. writeTypedList and createTypedArrayList carry a null list through a parcel as
     * null. Every element must be a QueryDayReportRetlistSublist, because reading uses that
     * class's CREATOR.
     */
    private List<QueryDayReportRetlistSublist> sublist; //分类账单数据

    /**
     * This flag is not part of the report totals. No constructor sets it, so it starts false until
     * setDown is called.
     */
    private boolean isDown = false;

    public QueryDayReportRetlist() {
    }

    /**
     * Copies each argument into its field unchanged. isDown is not a parameter and stays false.
     */
    public QueryDayReportRetlist(int pay_type, String billdate, String total_count, String total_refund_count, String total_fee, String total_refund_fee, String total_trade_fee, String total_qf_fee, List<QueryDayReportRetlistSublist> sublist) {
        this.pay_type = pay_type;
        this.billdate = billdate;
        this.total_count = total_count;
        this.total_refund_count = total_refund_count;
        this.total_fee = total_fee;
        this.total_refund_fee = total_refund_fee;
        this.total_trade_fee = total_trade_fee;
        this.total_qf_fee = total_qf_fee;
        this.sublist = sublist;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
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

    public List<QueryDayReportRetlistSublist> getSublist() {
        return sublist;
    }

    public void setSublist(List<QueryDayReportRetlistSublist> sublist) {
        this.sublist = sublist;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    /**
     * Prints the nested sublist through its own toString, then appends BaseBean's text at the end.
     */
    @Override
    public String toString() {
        return "QueryDayReportRetlist{" +
                "pay_type=" + pay_type +
                ", billdate='" + billdate + '\'' +
                ", total_count='" + total_count + '\'' +
                ", total_refund_count='" + total_refund_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", total_trade_fee='" + total_trade_fee + '\'' +
                ", total_qf_fee='" + total_qf_fee + '\'' +
                ", sublist=" + sublist +
                ", isDown=" + isDown +
                "} " + super.toString();
    }

    /**
     * Writes pay_type first, then the seven strings, then the typed list, and last isDown as one
     * byte. The Parcel constructor below reads in exactly this order, so adding or reordering a
     * field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pay_type);
        dest.writeString(this.billdate);
        dest.writeString(this.total_count);
        dest.writeString(this.total_refund_count);
        dest.writeString(this.total_fee);
        dest.writeString(this.total_refund_fee);
        dest.writeString(this.total_trade_fee);
        dest.writeString(this.total_qf_fee);
        dest.writeTypedList(this.sublist);
        // The boolean is stored as a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isDown ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance from a parcel that writeToParcel produced. CREATOR calls it.
     */
    protected QueryDayReportRetlist(Parcel in) {
        this.pay_type = in.readInt();
        this.billdate = in.readString();
        this.total_count = in.readString();
        this.total_refund_count = in.readString();
        this.total_fee = in.readString();
        this.total_refund_fee = in.readString();
        this.total_trade_fee = in.readString();
        this.total_qf_fee = in.readString();
        this.sublist = in.createTypedArrayList(QueryDayReportRetlistSublist.CREATOR);
        // Any nonzero byte reads back as true, which matches the 1/0 written above.
        this.isDown = in.readByte() != 0;
    }

    /**
     * Lets Android's Parcel machinery recreate single instances of this class and typed arrays of
     * it.
     */
    public static final Parcelable.Creator<QueryDayReportRetlist> CREATOR = new Parcelable.Creator<QueryDayReportRetlist>() {
        @Override
        public QueryDayReportRetlist createFromParcel(Parcel source) {
            return new QueryDayReportRetlist(source);
        }

        @Override
        public QueryDayReportRetlist[] newArray(int size) {
            return new QueryDayReportRetlist[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
