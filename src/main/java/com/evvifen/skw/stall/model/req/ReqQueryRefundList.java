/*
 * Refund list request for one pay type, narrowed by a merchant order number and a date range.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 退款列表查询
 */
public class ReqQueryRefundList extends ReqAtBase {

    private int pay_type;           // 支付方式
    private String out_trade_no;    // 商户订单号
    private String begin_date;      // 开始日期 yyyy-MM-dd
    private String end_date;        // 结束日期 yyyy-MM-dd
    private String sign;            // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Arguments are stored unchanged. out_trade_no may be null, and nothing checks the dates'
     * format or order.
     */
    public ReqQueryRefundList(String appid, String mch_id, String store_appid, String syy_id, int pay_type, String out_trade_no, String begin_date, String end_date, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.pay_type = pay_type;
        this.out_trade_no = out_trade_no;
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.sign = sign;
    }
}
