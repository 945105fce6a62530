/*
 * Parameters of a UnionPay payment-code charge: the four shared identifiers go to ReqAtBase, and
 * the amount, the customer's code and sign are stored as given, without any checks.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 银联付款码支付
 */
public class ReqUnionPayMicroPay extends ReqAtBase {

    private String total_fee;    // 交易金额，单位：分
    private String auth_code;    // 顾客的付款码
    private String sign;         // 签名，发送时由 ReqBase 按密钥生成

    public ReqUnionPayMicroPay(String appid, String mch_id, String store_appid, String syy_id, String total_fee, String auth_code, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.total_fee = total_fee;
        this.auth_code = auth_code;
        this.sign = sign;
    }
}
