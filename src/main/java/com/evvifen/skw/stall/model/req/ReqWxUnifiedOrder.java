/*
 * Parameters of a WeChat unified order: the four shared identifiers go to ReqAtBase, while the
 * amount text and sign are stored unchecked.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 微信统一下单
 */
public class ReqWxUnifiedOrder extends ReqAtBase {

    private String total_fee;    // 交易金额，单位：分
    private String sign;         // 签名，发送时由 ReqBase 按密钥生成

    public ReqWxUnifiedOrder(String appid, String mch_id, String store_appid, String syy_id, String total_fee, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.total_fee = total_fee;
        this.sign = sign;
    }
}
