/*
 * Request reporting a terminal_type and a cur_version string. It extends ReqBase directly, so none
 * of the ReqAtBase identifiers are included.
 */
package com.evvifen.skw.stall.model.req;

import com.meldano.framwork.android.lt.model.req.ReqBase;

public class ReqVersion extends ReqBase {

    /**
     * A primitive int, so it always has a value; the only constructor requires it.
     */
    private int terminal_type;
    private String cur_version;

    /**
     * Both values are stored unchanged; cur_version may be null.
     */
    public ReqVersion(int terminal_type, String cur_version) {
        this.terminal_type = terminal_type;
        this.cur_version = cur_version;
    }

    public int getTerminal_type() {
        return terminal_type;
    }

    public void setTerminal_type(int terminal_type) {
        this.terminal_type = terminal_type;
    }

    public String getCur_version() {
        return cur_version;
    }

    public void setCur_version(String cur_version) {
        this.cur_version = cur_version;
    }

    @Override
    public String toString() {
        // terminal_type is printed without quotes because it is an int, and cur_version is quoted.
        return "ReqVersion{" +
                "terminal_type=" + terminal_type +
                ", cur_version='" + cur_version + '\'' +
                "} " + super.toString();
    }
}
