/*
 * Order total request for one pay type over a date range.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 流水汇总查询（单个支付方式）
 */
public class ReqQueryOrderTotal extends ReqAtBase {

    private int pay_type;         // 支付方式
    private String begin_date;    // 开始日期 yyyy-MM-dd
    private String end_date;      // 结束日期 yyyy-MM-dd
    private String sign;          // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Values are stored as given, with no check on the dates or on pay_type's range.
     */
    public ReqQueryOrderTotal(String appid, String mch_id, String store_appid, String syy_id, int pay_type, String begin_date, String end_date, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.pay_type = pay_type;
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.sign = sign;
    }
}
