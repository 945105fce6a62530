package com.meldano.framwork.android.lt.model.rtn;

/**
 * Common part of the replies: result (0 ok) and the server's message.
 */
public class RtnBase {

    private int result;
    private String errmsg;

    public int getResult() {
        return result;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
