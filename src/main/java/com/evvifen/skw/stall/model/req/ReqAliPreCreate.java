/*
 * Precreate request that adds only the amount to the four identifiers passed to ReqAtBase.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 支付宝预下单
 */
public class ReqAliPreCreate extends ReqAtBase {

    private String total_fee;    // 交易金额，单位：分
    private String sign;         // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Values are stored unchanged, and total_fee stays a string.
     */
    public ReqAliPreCreate(String appid, String mch_id, String store_appid, String syy_id, String total_fee, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.total_fee = total_fee;
        this.sign = sign;
    }
}
