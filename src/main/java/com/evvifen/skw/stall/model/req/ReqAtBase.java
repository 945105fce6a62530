/*
 * Base request carrying four identifiers: appid, mch_id, store_appid and syy_id. Subclasses pass
 * these through the super constructor and add their own fields. Their toString output chains down
 * to ReqBase's.
 */
package com.evvifen.skw.stall.model.req;

import com.meldano.framwork.android.lt.model.req.ReqBase;

public class ReqAtBase extends ReqBase {

    private String appid;
    private String mch_id;
    private String store_appid;
    private String syy_id;

    /**
     * The only constructor, with no no-argument form, so every subclass must call super with all
     * four values; null is accepted unchanged.
     */
    public ReqAtBase(String appid, String mch_id, String store_appid, String syy_id) {
        this.appid = appid;
        this.mch_id = mch_id;
        this.store_appid = store_appid;
        this.syy_id = syy_id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getStore_appid() {
        return store_appid;
    }

    public void setStore_appid(String store_appid) {
        this.store_appid = store_appid;
    }

    public String getSyy_id() {
        return syy_id;
    }

    public void setSyy_id(String syy_id) {
        this.syy_id = syy_id;
    }

    @Override
    public String toString() {
        // Subclasses append this string after their own fields, and it in turn appends ReqBase's
        // toString.
        return "ReqAtBase{" +
                "appid='" + appid + '\'' +
                ", mch_id='" + mch_id + '\'' +
                ", store_appid='" + store_appid + '\'' +
                ", syy_id='" + syy_id + '\'' +
                "} " + super.toString();
    }
}
