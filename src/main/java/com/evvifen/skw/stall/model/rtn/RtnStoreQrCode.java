/*
 * Reply carrying a store's fixed QR code: its id and two link variants on top of RtnBase's result
 * and errmsg; unfilled fields read as null.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**
 * 门店固定二维码返回的实体
 */
public class RtnStoreQrCode extends RtnBase {

    private String qrcode_id;             // 二维码id
    private String qrcode_url;            // 简单的二维码链接
    private String complex_qrcode_url;    // 带广告位的二维码链接

    public String getQrcode_id() {
        return qrcode_id;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public String getComplex_qrcode_url() {
        return complex_qrcode_url;
    }
}
