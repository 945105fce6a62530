/*
 * Query request naming one payment by three trade numbers plus a sign, on top of the four
 * ReqAtBase identifiers. The numbers are out_trade_no, pass_trade_no and transaction_id. All of
 * this class's setters return this for chaining.
 */
package com.evvifen.skw.stall.model.req;

public class ReqUnifPayQuery extends ReqAtBase {

    /**
     * Along with the next two fields, this holds the snake_case counterparts of OrderDetailDto's
     * outTradeNo, passTradeNO and transactionId; no code here requires any of them to be non-null.
     */
    private String out_trade_no;
    private String pass_trade_no;
    private String transaction_id;
    /**
     * Stored as given and never derived from the other fields in this class.
     */
    private String sign;

    /**
     * The first four arguments go to ReqAtBase; the next four set the three trade numbers and the
     * sign, in that order.
     */
    public ReqUnifPayQuery(String appid, String mch_id, String store_appid, String syy_id, String out_trade_no, String pass_trade_no, String transaction_id, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.out_trade_no = out_trade_no;
        this.pass_trade_no = pass_trade_no;
        this.transaction_id = transaction_id;
        this.sign = sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    /**
     * Returns this, e.g. q.setOut_trade_no(a).setSign(s) updates both fields on the same instance.
     */
    public ReqUnifPayQuery setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getPass_trade_no() {
        return pass_trade_no;
    }

    public ReqUnifPayQuery setPass_trade_no(String pass_trade_no) {
        this.pass_trade_no = pass_trade_no;
        return this;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public ReqUnifPayQuery setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public ReqUnifPayQuery setSign(String sign) {
        this.sign = sign;
        return this;
    }

    @Override
    public String toString() {
        // Lists this class's four fields, then appends the ReqAtBase and ReqBase output through
        // super.toString().
        return "ReqUnifPayQuery{" +
                "out_trade_no='" + out_trade_no + '\'' +
                ", pass_trade_no='" + pass_trade_no + '\'' +
                ", transaction_id='" + transaction_id + '\'' +
                ", sign='" + sign + '\'' +
                "} " + super.toString();
    }
}
