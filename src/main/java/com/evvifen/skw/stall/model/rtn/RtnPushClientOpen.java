package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/**设备上线
 */
public class RtnPushClientOpen extends RtnBase{
}
