/*
 * Holds the result of a unified payment query: a result code, the payment way, the merchant,
 * aggregate and WeChat order numbers, two amounts, the trade state, the finish time and a
 * signature. Each setter returns this, so a caller can fill an instance in one chain, such as new
 * RtnUnifPayQuery().setErrcode(code).setTrade_state(state). No field is checked or converted here;
 * the amounts and the time stay as the text they were given. toString lists every field and then
 * appends what RtnBase.toString gives.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 统一查询返回的实体
 */

public class RtnUnifPayQuery extends RtnBase{

    private String errcode;    // 结果码
    /**
     * Being an int, this reads 0 until setPay_type is called, while each String field here reads
     * null.
     */
    private int pay_type;    // 交易方式
    private String out_trade_no;    // 收方订单号（商户订单号）
    private String pass_trade_no;    // 聚合订单号
    private String transaction_id;    // 微信支付订单号
    /**
     * Both amounts stay as text, so arithmetic needs a conversion first, such as one of the Util
     * helpers that parse a string.
     */
    private String total_fee;    // 交易金额
    private String coupon_fee;    // 订单交易实收金额
    private String trade_state;    // 交易状态
    private String time_end;    // 支付完成时间
    private String sign;    // 签名

    public String getErrcode() {
        return errcode;
    }

    public RtnUnifPayQuery setErrcode(String errcode) {
        this.errcode = errcode;
        return this;
    }

    public int getPay_type() {
        return pay_type;
    }

    public RtnUnifPayQuery setPay_type(int pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public RtnUnifPayQuery setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getPass_trade_no() {
        return pass_trade_no;
    }

    public RtnUnifPayQuery setPass_trade_no(String pass_trade_no) {
        this.pass_trade_no = pass_trade_no;
        return this;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public RtnUnifPayQuery setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
        return this;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public RtnUnifPayQuery setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getCoupon_fee() {
        return coupon_fee;
    }

    public RtnUnifPayQuery setCoupon_fee(String coupon_fee) {
        this.coupon_fee = coupon_fee;
        return this;
    }

    public String getTrade_state() {
        return trade_state;
    }

    public RtnUnifPayQuery setTrade_state(String trade_state) {
        this.trade_state = trade_state;
        return this;
    }

    public String getTime_end() {
        return time_end;
    }

    public RtnUnifPayQuery setTime_end(String time_end) {
        this.time_end = time_end;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public RtnUnifPayQuery setSign(String sign) {
        this.sign = sign;
        return this;
    }

    @Override
    public String toString() {
        // String fields print inside quotes, so an unset one shows as 'null', while pay_type
        // prints bare; the RtnBase part follows after "} ".
        return "RtnUnifPayQuery{" +
                "errcode='" + errcode + '\'' +
                ", pay_type=" + pay_type +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", pass_trade_no='" + pass_trade_no + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", coupon_fee='" + coupon_fee + '\'' +
                ", trade_state='" + trade_state + '\'' +
                ", time_end='" + time_end + '\'' +
                ", sign='" + sign + '\'' +
                "} " + super.toString();
    }
}
