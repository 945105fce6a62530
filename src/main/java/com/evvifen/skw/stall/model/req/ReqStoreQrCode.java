/*
 * Parameters of the store QR-code request: the four shared identifiers go to ReqAtBase, and only
 * sign is kept here.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 门店固定二维码
 */
public class ReqStoreQrCode extends ReqAtBase {

    private String sign;    // 签名，发送时由 ReqBase 按密钥生成

    public ReqStoreQrCode(String appid, String mch_id, String store_appid, String syy_id, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.sign = sign;
    }
}
