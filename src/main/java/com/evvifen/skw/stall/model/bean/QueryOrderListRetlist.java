/*
 * Holds one order or refund record from an order list. It carries a payment channel code, a trade
 * type, order and refund numbers from three sources, amounts, a time and two separate status
 * codes. Every value except pay_type is kept as the string received, with no parsing or
 * validation. It is Parcelable, and writeToParcel and the Parcel constructor must move all fifteen
 * fields in the same order.
 */
package com.evvifen.skw.stall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

public class QueryOrderListRetlist extends BaseBean {

    /**
     * Holds an Enums.PayType code. Unlike the other fields it is an int and is written with
     * writeInt.
     */
    private int pay_type;                       //支付方式
    private String id;                          //自增id
    /**
     * Expected to be one of the Enums.TradeType strings. It is not validated.
     */
    private String trade_type;                  //交易类型MICROPAY,NATIVE,JSAPI,ALI_MICROPAY,ALI_NATIVE
    private String out_trade_no;                //商户订单号
    private String pass_trade_no;               //微信订单号
    private String transaction_id;              //SYY订单号
    /**
     * The order amount and the coupon amount are separate strings. This class does no arithmetic
     * between them.
     */
    private String total_fee;                   //订单金额
    private String coupon_fee;                 //平台优惠金额
    /**
     * Uses the same codes as Enums.TradeStatus; for example, "0" is success and "1" means payment
     * is in progress.
     */
    private String trade_state;                 //交易状态  0 -交易成功　1-支付中 2- 已关闭 3-交易失败
    /**
     * Uses the codes of Enums.OrderStatus: "0" all, "1" paid, "2" refunded. It is kept apart from
     * trade_state, which tracks the payment's progress.
     */
    private String status;                      //交易状态：0-全部订单 1-支付订单 2-退款订单
    private String trade_time;                  //支付时间
    /**
     * Refund fields are stored as given. The bean does not link them to status or check refund_fee
     * against total_fee.
     */
    private String refund_fee;                  //退款金额
    private String out_refund_no;               //商户退款单号
    private String pass_refund_no;              //微信退款单号
    private String refund_id;                   //SYY退款单号

    /**
     * Takes all fifteen values by position. Most of them are adjacent strings, so swapping two
     * arguments still compiles but puts the values into the wrong fields.
     */
    public QueryOrderListRetlist(int pay_type, String id, String trade_type, String out_trade_no, String pass_trade_no, String transaction_id, String total_fee, String coupon_fee, String trade_state, String status, String trade_time, String refund_fee, String out_refund_no, String pass_refund_no, String refund_id) {
        this.pay_type = pay_type;
        this.id = id;
        this.trade_type = trade_type;
        this.out_trade_no = out_trade_no;
        this.pass_trade_no = pass_trade_no;
        this.transaction_id = transaction_id;
        this.total_fee = total_fee;
        this.coupon_fee = coupon_fee;
        this.trade_state = trade_state;
        this.status = status;
        this.trade_time = trade_time;
        this.refund_fee = refund_fee;
        this.out_refund_no = out_refund_no;
        this.pass_refund_no = pass_refund_no;
        this.refund_id = refund_id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPass_trade_no() {
        return pass_trade_no;
    }

    public void setPass_trade_no(String pass_trade_no) {
        this.pass_trade_no = pass_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }

    public void setCoupon_fee(String coupon_fee) {
        this.coupon_fee = coupon_fee;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public void setTrade_state(String trade_state) {
        this.trade_state = trade_state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getOut_refund_no() {
        return out_refund_no;
    }

    public void setOut_refund_no(String out_refund_no) {
        this.out_refund_no = out_refund_no;
    }

    public String getPass_refund_no() {
        return pass_refund_no;
    }

    public void setPass_refund_no(String pass_refund_no) {
        this.pass_refund_no = pass_refund_no;
    }

    public String getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(String refund_id) {
        this.refund_id = refund_id;
    }

    /**
     * Prints every field, refund numbers included, followed by BaseBean's text.
     */
    @Override
    public String toString() {
        return "QueryOrderListRetlist{" +
                "pay_type=" + pay_type +
                ", id='" + id + '\'' +
                ", trade_type='" + trade_type + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", pass_trade_no='" + pass_trade_no + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", coupon_fee='" + coupon_fee + '\'' +
                ", trade_state='" + trade_state + '\'' +
                ", status='" + status + '\'' +
                ", trade_time='" + trade_time + '\'' +
                ", refund_fee='" + refund_fee + '\'' +
                ", out_refund_no='" + out_refund_no + '\'' +
                ", pass_refund_no='" + pass_refund_no + '\'' +
                ", refund_id='" + refund_id + '\'' +
                "} " + super.toString();
    }

    /**
     * Writes pay_type as an int first, then fourteen strings in declaration order. The Parcel
     * constructor must follow this same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pay_type);
        dest.writeString(this.id);
        dest.writeString(this.trade_type);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.pass_trade_no);
        dest.writeString(this.transaction_id);
        dest.writeString(this.total_fee);
        dest.writeString(this.coupon_fee);
        dest.writeString(this.trade_state);
        dest.writeString(this.status);
        dest.writeString(this.trade_time);
        dest.writeString(this.refund_fee);
        dest.writeString(this.out_refund_no);
        dest.writeString(this.pass_refund_no);
        dest.writeString(this.refund_id);
    }

    /**
     * Lets you build an empty record and fill it through setters.
     */
    public QueryOrderListRetlist() {
    }

    /**
     * Reads back in exactly the order of writeToParcel. Every field after pay_type is a string, so
     * a wrong order would throw nothing but would put values in the wrong fields.
     */
    protected QueryOrderListRetlist(Parcel in) {
        this.pay_type = in.readInt();
        this.id = in.readString();
        this.trade_type = in.readString();
        this.out_trade_no = in.readString();
        this.pass_trade_no = in.readString();
        this.transaction_id = in.readString();
        this.total_fee = in.readString();
        this.coupon_fee = in.readString();
        this.trade_state = in.readString();
        this.status = in.readString();
        this.trade_time = in.readString();
        this.refund_fee = in.readString();
        this.out_refund_no = in.readString();
        this.pass_refund_no = in.readString();
        this.refund_id = in.readString();
    }

    /**
     * The Parcelable.Creator that Android uses to rebuild single records, and arrays of them, from
     * a parcel.
     */
    public static final Parcelable.Creator<QueryOrderListRetlist> CREATOR = new Parcelable.Creator<QueryOrderListRetlist>() {
        @Override
        public QueryOrderListRetlist createFromParcel(Parcel source) {
            return new QueryOrderListRetlist(source);
        }

        @Override
        public QueryOrderListRetlist[] newArray(int size) {
            return new QueryOrderListRetlist[size];
        }
    };

    /**
     * Returns 0, since the record holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
