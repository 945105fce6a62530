/*
 * Same total request as ReqQueryOrderTotal but without pay_type, so only the date range is sent.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 流水汇总查询（全部支付方式）
 */
public class ReqQueryOrderTotal2 extends ReqAtBase {

    private String begin_date;    // 开始日期 yyyy-MM-dd
    private String end_date;      // 结束日期 yyyy-MM-dd
    private String sign;          // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Adds the date range and sign to the four shared identifiers and stores them unchanged.
     */
    public ReqQueryOrderTotal2(String appid, String mch_id, String store_appid, String syy_id, String begin_date, String end_date, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.sign = sign;
    }
}
