/*
 * Order query request that carries three order numbers side by side (merchant, aggregate and
 * channel) together with the pay type.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 订单查询
 */
public class ReqOrderQuery extends ReqAtBase {

    private int pay_type;             // 支付方式
    private String out_trade_no;      // 商户订单号
    private String pass_trade_no;     // 聚合订单号
    private String transaction_id;    // 渠道订单号
    private String sign;              // 签名，发送时由 ReqBase 按密钥生成

    /**
     * All three numbers are stored unchanged. The constructor neither requires any of them to be
     * set nor checks that they agree.
     */
    public ReqOrderQuery(String appid, String mch_id, String store_appid, String syy_id, int pay_type, String out_trade_no, String pass_trade_no, String transaction_id, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.pay_type = pay_type;
        this.out_trade_no = out_trade_no;
        this.pass_trade_no = pass_trade_no;
        this.transaction_id = transaction_id;
        this.sign = sign;
    }
}
