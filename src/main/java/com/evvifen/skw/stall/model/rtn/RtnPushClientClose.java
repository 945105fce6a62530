package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

/** 设备下线推送
 */
public class RtnPushClientClose extends RtnBase {
}
