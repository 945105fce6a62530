/*
 * Close-order request that names one order by its pay type and merchant order number.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 关闭订单
 */
public class ReqOrderClose extends ReqAtBase {

    private int pay_type;           // 支付方式
    private String out_trade_no;    // 商户订单号
    private String sign;            // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Arguments are stored as given, with no check that out_trade_no is non-empty.
     */
    public ReqOrderClose(String appid, String mch_id, String store_appid, String syy_id, int pay_type, String out_trade_no, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.pay_type = pay_type;
        this.out_trade_no = out_trade_no;
        this.sign = sign;
    }
}
