/*
 * Adds no fields, so it carries only what RtnBase holds.
 */
package com.evvifen.skw.stall.model.rtn;

import com.meldano.framwork.android.lt.model.rtn.RtnBase;

public class RtnSyyUpdPwd extends RtnBase {
}
