/*
 * Request made of the four ReqAtBase identifiers plus one cid value, with a chainable setter for
 * cid.
 */
package com.evvifen.skw.stall.model.req;

public class ReqPushClientUpload extends ReqAtBase {

    /**
     * Package-private, so classes in this package can read or write it directly without the
     * accessor.
     */
    String cid;

    public ReqPushClientUpload(String appid, String mch_id, String store_appid, String syy_id, String cid) {
        super(appid, mch_id, store_appid, syy_id);
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    public ReqPushClientUpload setCid(String cid) {
        this.cid = cid;
        return this;
    }

    @Override
    public String toString() {
        return "ReqPushClientUpload{" +
                "cid='" + cid + '\'' +
                "} " + super.toString();
    }
}
