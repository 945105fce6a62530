/*
 * Request to replace syy_pwd with syy_newpwd. It carries a sign on top of the four ReqAtBase
 * identifiers. The sign is only stored: no code here computes it from the other fields or checks
 * it against them.
 */
package com.evvifen.skw.stall.model.req;

public class ReqSyyUpdPwd extends ReqAtBase {

    private String syy_pwd;
    private String syy_newpwd;
    private String sign;

    /**
     * The first four arguments go to ReqAtBase; the remaining three fill this class's fields in
     * declaration order.
     */
    public ReqSyyUpdPwd(String appid, String mch_id, String store_appid, String syy_id, String syy_pwd, String syy_newpwd, String sign) {
        super(appid, mch_id, store_appid, syy_id);
        this.syy_pwd = syy_pwd;
        this.syy_newpwd = syy_newpwd;
        this.sign = sign;
    }

    public String getSyy_pwd() {
        return syy_pwd;
    }

    /**
     * These setters return void, unlike those of ReqUnifPayQuery, so they cannot be chained.
     */
    public void setSyy_pwd(String syy_pwd) {
        this.syy_pwd = syy_pwd;
    }

    public String getSyy_newpwd() {
        return syy_newpwd;
    }

    public void setSyy_newpwd(String syy_newpwd) {
        this.syy_newpwd = syy_newpwd;
    }

    public String getSign() {
        return sign;
    }

    /**
     * Replaces the stored sign only; changing a password field afterwards does not update it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "ReqSyyUpdPwd{" +
                "syy_pwd='" + syy_pwd + '\'' +
                ", syy_newpwd='" + syy_newpwd + '\'' +
                ", sign='" + sign + '\'' +
                "} " + super.toString();
    }
}
