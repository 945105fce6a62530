/*
 * Holds a login response whose only own field is a SyyLoginRetInfoBean. That field stays null
 * until setRetinfo is called, and toString appends RtnBase's text after it.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;
import com.evvifen.skw.stall.model.bean.SyyLoginRetInfoBean;

public class RtnSyyLogin extends RtnBase{

    private SyyLoginRetInfoBean retinfo;

    public SyyLoginRetInfoBean getRetinfo() {
        return retinfo;
    }

    public void setRetinfo(SyyLoginRetInfoBean retinfo) {
        this.retinfo = retinfo;
    }

    @Override
    public String toString() {
        return "RtnSyyLogin{" +
                "retinfo=" + retinfo +
                "} " + super.toString();
    }
}
