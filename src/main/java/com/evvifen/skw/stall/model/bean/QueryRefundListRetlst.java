/*
 * One refund row held as four strings, read only through getters and passed between components as
 * a Parcelable. CREATOR rebuilds it through the protected Parcel constructor.
 */
package com.evvifen.skw.stall.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldano.framwork.android.lt.model.bean.BaseBean;

/**
 * One row of a refund-list query.
 */
public class QueryRefundListRetlst extends BaseBean {

    private String out_refund_no;               //商户退款单号
    private String refund_fee;                  //退款金额
    private String refund_time;                 //退款时间
    private String refund_status;               //退款状态  0-退款成功 1-退款中 2-退款关闭 3-退款失败

    public String getOut_refund_no() {
        return out_refund_no;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public String getRefund_time() {
        return refund_time;
    }

    /**
     * Returns the raw status code string, with no mapping to a label.
     */
    public String getRefund_status() {
        return refund_status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back in this same order by the Parcel constructor.
        dest.writeString(this.out_refund_no);
        dest.writeString(this.refund_fee);
        dest.writeString(this.refund_time);
        dest.writeString(this.refund_status);
    }

    /**
     * Leaves every field null, and no setter exists to fill them afterwards.
     */
    public QueryRefundListRetlst() {
    }

    /**
     * Must read the four strings in the order writeToParcel writes them. A mismatch would shift
     * values into the wrong fields, for example putting the fee into refund_time.
     */
    protected QueryRefundListRetlst(Parcel in) {
        this.out_refund_no = in.readString();
        this.refund_fee = in.readString();
        this.refund_time = in.readString();
        this.refund_status = in.readString();
    }

    public static final Parcelable.Creator<QueryRefundListRetlst> CREATOR = new Parcelable.Creator<QueryRefundListRetlst>() {
        @Override
        public QueryRefundListRetlst createFromParcel(Parcel source) {
            return new QueryRefundListRetlst(source);
        }

        @Override
        public QueryRefundListRetlst[] newArray(int size) {
            // Only allocates the array; every element starts as null.
            return new QueryRefundListRetlst[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
