/*
 * Holds the details of one payment order: pay type, three trade numbers, trade type, end time,
 * fees and status. It implements Android's Parcelable contract so instances can be passed between
 * Android components. writeToParcel writes the nine fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Fees and status are
 * kept as strings, and the end time as a nullable Long.
 */
package com.evvifen.skw.stall.model.bean.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

/**
 * 订单详情
 */
public class OrderDetailDto extends BaseBean {

    /**
     * A primitive int, so an instance built with the no-argument constructor has payType 0 rather
     * than null.
     */
    private int    payType;
    private String outTradeNo;
    private String passTradeNO;
    private String transactionId;
    private String tradeType;
    /**
     * Boxed Long, so it can be null; this is why it is parcelled with writeValue/readValue rather
     * than writeLong/readLong.
     */
    private Long   timeEnd;
    private String totalFee;
    private String couponFee;
    private String tradeStatus;

    /**
     * Sets all nine fields at once; the parameter order is the field order, which is also the
     * parcel order.
     */
    public OrderDetailDto(int payType, String outTradeNo, String passTradeNO, String transactionId, String tradeType, Long timeEnd, String totalFee, String couponFee, String tradeStatus) {
        this.payType = payType;
        this.outTradeNo = outTradeNo;
        this.passTradeNO = passTradeNO;
        this.transactionId = transactionId;
        this.tradeType = tradeType;
        this.timeEnd = timeEnd;
        this.totalFee = totalFee;
        this.couponFee = couponFee;
        this.tradeStatus = tradeStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPassTradeNO() {
        return passTradeNO;
    }

    public void setPassTradeNO(String passTradeNO) {
        this.passTradeNO = passTradeNO;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public Long getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(Long timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(String couponFee) {
        this.couponFee = couponFee;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    @Override
    public String toString() {
        // Ends with super.toString(), so any state printed by BaseBean is appended after the
        // closing brace.
        return "OrderDetailDto{" +
                "payType=" + payType +
                ", outTradeNo='" + outTradeNo + '\'' +
                ", passTradeNO='" + passTradeNO + '\'' +
                ", transactionId='" + transactionId + '\'' +
                ", tradeType='" + tradeType + '\'' +
                ", timeEnd=" + timeEnd +
                ", totalFee='" + totalFee + '\'' +
                ", couponFee='" + couponFee + '\'' +
                ", tradeStatus='" + tradeStatus + '\'' +
                "} " + super.toString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * protected Parcel constructor, and newArray returns an array whose entries are all null.
     */
    public static final Parcelable.Creator<OrderDetailDto> CREATOR = new Parcelable.Creator<OrderDetailDto>() {
        @Override
        public OrderDetailDto createFromParcel(Parcel source) {
            return new OrderDetailDto(source);
        }

        @Override
        public OrderDetailDto[] newArray(int size) {
            return new OrderDetailDto[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here and the read order in the Parcel constructor must stay identical;
        // swapping or adding a field on one side only shifts every later value into the wrong
        // field.
        dest.writeInt(this.payType);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.passTradeNO);
        dest.writeString(this.transactionId);
        dest.writeString(this.tradeType);
        // writeValue records a type tag before the value, so a null timeEnd survives the round
        // trip and is read back as null.
        dest.writeValue(this.timeEnd);
        dest.writeString(this.totalFee);
        dest.writeString(this.couponFee);
        dest.writeString(this.tradeStatus);
    }

    /**
     * Leaves every String and timeEnd null and payType 0, for callers that fill the object through
     * setters.
     */
    public OrderDetailDto() {
    }

    protected OrderDetailDto(Parcel in) {
        this.payType = in.readInt();
        this.outTradeNo = in.readString();
        this.passTradeNO = in.readString();
        this.transactionId = in.readString();
        this.tradeType = in.readString();
        // readValue returns Object, hence the cast; Long's class loader is passed to resolve the
        // tagged type.
        this.timeEnd = (Long) in.readValue(Long.class.getClassLoader());
        this.totalFee = in.readString();
        this.couponFee = in.readString();
        this.tradeStatus = in.readString();
    }
}
