/*
 * Request made of the four ReqAtBase identifiers plus one cid value.
 */
package com.evvifen.skw.stall.model.req;

public class ReqPushClientClose extends ReqAtBase {

    /**
     * Package-private, unlike the private identifier fields inherited from ReqAtBase.
     */
    String cid;

    public ReqPushClientClose(String appid, String mch_id, String store_appid, String syy_id, String cid) {
        super(appid, mch_id, store_appid, syy_id);
        this.cid = cid;
    }

    public String getCid() {
        return cid;
    }

    /**
     * Returns this so the call can be chained, while the inherited setters return void.
     */
    public ReqPushClientClose setCid(String cid) {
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
