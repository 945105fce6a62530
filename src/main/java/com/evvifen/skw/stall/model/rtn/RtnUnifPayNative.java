/*
 * Reply of scan-to-pay: the merchant order number and the code link to show, on top of RtnBase's
 * common fields.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 统一扫码支付返回的实体
 */
public class RtnUnifPayNative extends RtnBase {

    private String out_trade_no;    // 商户订单号
    private String code_url;        // 二维码链接

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getCode_url() {
        return code_url;
    }
}
