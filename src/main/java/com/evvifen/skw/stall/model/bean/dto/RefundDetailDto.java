/*
 * Refund details held as one int pay type and nine strings, built either by the full constructor
 * or from a Parcel. Only couponRefundFee and refundStatus can change after construction.
 * writeToParcel and the Parcel constructor must keep the same order and the same types: the int
 * first, then the nine strings.
 */
package com.evvifen.skw.stall.model.bean.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

/**
 * 退款详情
 */
public class RefundDetailDto extends BaseBean {

    /**
     * writeToParcel and the Parcel constructor follow this field order.
     */
    private int    payType;
    private String outTradeNo;
    private String passTradeNo;
    private String transactionId;
    private String outRefundNo;
    private String passRefundNo;
    private String refundId;
    /**
     * Amounts in fen, kept as strings exactly as supplied.
     */
    private String refundFee;
    private String couponRefundFee;
    private String refundStatus;

    /**
     * Stores each argument as given. Nulls and empty strings are kept, and nothing is checked or
     * parsed.
     */
    public RefundDetailDto(int payType, String outTradeNo, String passTradeNo, String transactionId, String outRefundNo, String passRefundNo, String refundId, String refundFee, String couponRefundFee, String refundStatus) {
        this.payType = payType;
        this.outTradeNo = outTradeNo;
        this.passTradeNo = passTradeNo;
        this.transactionId = transactionId;
        this.outRefundNo = outRefundNo;
        this.passRefundNo = passRefundNo;
        this.refundId = refundId;
        this.refundFee = refundFee;
        this.couponRefundFee = couponRefundFee;
        this.refundStatus = refundStatus;
    }

    public int getPayType() {
        return payType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPassTradeNo() {
        return passTradeNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOutRefundNo() {
        return outRefundNo;
    }

    public String getPassRefundNo() {
        return passRefundNo;
    }

    public String getRefundFee() {
        return refundFee;
    }

    public String getCouponRefundFee() {
        return couponRefundFee;
    }

    /**
     * One of only two fields that can change after construction. The new value is carried by the
     * next writeToParcel.
     */
    public void setCouponRefundFee(String couponRefundFee) {
        this.couponRefundFee = couponRefundFee;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Used when the object is read back from a Parcel. It delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RefundDetailDto> CREATOR = new Parcelable.Creator<RefundDetailDto>() {
        @Override
        public RefundDetailDto createFromParcel(Parcel source) {
            return new RefundDetailDto(source);
        }

        @Override
        public RefundDetailDto[] newArray(int size) {
            return new RefundDetailDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // payType goes first as an int, so the reader must call readInt before any readString.
        // Reading it as a string would misalign every later field.
        dest.writeInt(this.payType);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.passTradeNo);
        dest.writeString(this.transactionId);
        dest.writeString(this.outRefundNo);
        dest.writeString(this.passRefundNo);
        dest.writeString(this.refundId);
        dest.writeString(this.refundFee);
        dest.writeString(this.couponRefundFee);
        dest.writeString(this.refundStatus);
    }

    protected RefundDetailDto(Parcel in) {
        // Reads the ten values in writeToParcel's exact order. A new field must go in at the same
        // position in both methods.
        this.payType = in.readInt();
        this.outTradeNo = in.readString();
        this.passTradeNo = in.readString();
        this.transactionId = in.readString();
        this.outRefundNo = in.readString();
        this.passRefundNo = in.readString();
        this.refundId = in.readString();
        this.refundFee = in.readString();
        this.couponRefundFee = in.readString();
        this.refundStatus = in.readString();
    }
}
