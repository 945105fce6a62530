/*
 * Empty response type; all of its fields and behaviour come from RtnBase.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

public class RtnPushClientUpload extends RtnBase {
}
