/*
 * Login request made of syy_id and syy_pwd. It extends ReqBase directly rather than ReqAtBase, so
 * it carries none of appid, mch_id or store_appid.
 */
package com.evvifen.skw.stall.model.req;

import com.meldano.framwork.android.lt.model.req.ReqBase;

public class ReqSyyLogin extends ReqBase {

    String syy_id;
	String syy_pwd;

    /**
     * Both values are stored exactly as passed; nothing here trims, hashes or validates them.
     */
    public ReqSyyLogin(String syy_id, String syy_pwd) {
        this.syy_id = syy_id;
        this.syy_pwd = syy_pwd;
    }

    public String getSyy_id() {
        return syy_id;
    }

    public void setSyy_id(String syy_id) {
        this.syy_id = syy_id;
    }

    public String getSyy_pwd() {
        return syy_pwd;
    }

    public void setSyy_pwd(String syy_pwd) {
        this.syy_pwd = syy_pwd;
    }

    @Override
    public String toString() {
        return "ReqSyyLogin{" +
                "syy_id='" + syy_id + '\'' +
                ", syy_pwd='" + syy_pwd + '\'' +
                "} " + super.toString();
    }
}
