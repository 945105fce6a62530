/*
 * Holds one trade type's share of a daily report: its date, its trade type, and the same count and
 * amount totals as the parent row, all as strings. It is Parcelable so that the parent can write
 * its list with writeTypedList and read it back through this class's CREATOR. Unlike the parent it
 * has no pay_type and no flag. writeToParcel and the Parcel constructor handle the eight strings
 * in matching order.
 */
package com.evvifen.skw.stall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

public class QueryDayReportRetlistSublist extends BaseBean {
    private String billdate;                    //账单日期
    /**
     * Expected to hold a value from Enums.TradeType, but nothing here checks it.
     */
    private String trade_type;                  //交易类型：JSAPI，MICROPAY，NATIVE，ALI_MICROPAY，ALI_NATIVE
    private String total_count;                 //订单总笔数
    private String total_refund_count;          //退款总笔数
    /**
     * Amounts are kept as the strings received. Any sum across several sublists has to be parsed
     * by the caller.
     */
    private String total_fee;                   //总金额
    private String total_refund_fee;            //退款总金额
    private String total_trade_fee;             //交易手续费
    private String total_qf_fee;                //实际清算手续费

    /**
     * Copies each argument unchanged, so null or empty strings are stored as they are.
     */
    public QueryDayReportRetlistSublist(String billdate, String trade_type, String total_count, String total_refund_count, String total_fee, String total_refund_fee, String total_trade_fee, String total_qf_fee) {
        this.billdate = billdate;
        this.trade_type = trade_type;
        this.total_count = total_count;
        this.total_refund_count = total_refund_count;
        this.total_fee = total_fee;
        this.total_refund_fee = total_refund_fee;
        this.total_trade_fee = total_trade_fee;
        this.total_qf_fee = total_qf_fee;
    }

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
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

    /**
     * Prints all eight fields, quoted, then BaseBean's text.
     */
    @Override
    public String toString() {
        return "QueryDayReportRetlistSublist{" +
                "billdate='" + billdate + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", total_count='" + total_count + '\'' +
                ", total_refund_count='" + total_refund_count + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", total_refund_fee='" + total_refund_fee + '\'' +
                ", total_trade_fee='" + total_trade_fee + '\'' +
                ", total_qf_fee='" + total_qf_fee + '\'' +
                "} " + super.toString();
    }

    /**
     * Writes the eight strings in declaration order. Parcel.writeString accepts null, so an unset
     * field comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billdate);
        dest.writeString(this.trade_type);
        dest.writeString(this.total_count);
        dest.writeString(this.total_refund_count);
        dest.writeString(this.total_fee);
        dest.writeString(this.total_refund_fee);
        dest.writeString(this.total_trade_fee);
        dest.writeString(this.total_qf_fee);
    }

    /**
     * Exists alongside the all-args constructor so a blank instance can be built and then filled
     * with setters.
     */
    public QueryDayReportRetlistSublist() {
    }

    /**
     * Reads the strings back in the order writeToParcel wrote them. Every field is a string, so a
     * mismatch would throw no error but would shift values into the wrong fields.
     */
    protected QueryDayReportRetlistSublist(Parcel in) {
        this.billdate = in.readString();
        this.trade_type = in.readString();
        this.total_count = in.readString();
        this.total_refund_count = in.readString();
        this.total_fee = in.readString();
        this.total_refund_fee = in.readString();
        this.total_trade_fee = in.readString();
        this.total_qf_fee = in.readString();
    }

    /**
     * QueryDayReportRetlist uses this directly when it reads its sublist, so it must stay public
     * and static.
     */
    public static final Parcelable.Creator<QueryDayReportRetlistSublist> CREATOR = new Parcelable.Creator<QueryDayReportRetlistSublist>() {
        @Override
        public QueryDayReportRetlistSublist createFromParcel(Parcel source) {
            return new QueryDayReportRetlistSublist(source);
        }

        @Override
        public QueryDayReportRetlistSublist[] newArray(int size) {
            return new QueryDayReportRetlistSublist[size];
        }
    };

    /**
     * Returns 0, since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
