/*
 * Paged order-flow request. It filters by pay type, date range, status and order or refund
 * numbers, and pages with a cursor and a direction.
 */
package com.evvifen.skw.stall.model.req;

/**
 * 流水列表查询
 */
public class ReqQueryOrderList extends ReqAtBase {

    private int pay_type;            // 支付方式
    private String begin_date;       // 开始日期 yyyy-MM-dd
    private String end_date;         // 结束日期 yyyy-MM-dd
    private String status;           // 0-全部订单 1-支付订单 2-退款订单
    private String out_trade_no;     // 商户订单号
    private String out_refund_no;    // 商户退款单号
    private String refund_id;        // 渠道退款单号
    private String start_id;         // 游标：上一页最后一条的id
    private int query_num;           // 每页条数
    private int refresh_type;        // 1-最新 2-更早
    private String sign;             // 签名，发送时由 ReqBase 按密钥生成

    /**
     * Takes fifteen arguments in field order. pay_type, query_num and refresh_type are ints and
     * the rest are strings, so swapping two adjacent string arguments still compiles but sends the
     * wrong filters. For example, loading older rows passes the last id seen as start_id with
     * refresh_type 2.
     */
    public ReqQueryOrderList(String appid, String mch_id, String store_appid, String syy_id, int pay_type, String begin_date, String end_date, String status, String out_trade_no, String out_refund_no, String refund_id, String start_id, int query_num, int refresh_type, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.pay_type = pay_type;
        this.begin_date = begin_date;
        this.end_date = end_date;
        this.status = status;
        this.out_trade_no = out_trade_no;
        this.out_refund_no = out_refund_no;
        this.refund_id = refund_id;
        this.start_id = start_id;
        this.query_num = query_num;
        this.refresh_type = refresh_type;
        this.sign = sign;
    }
}
