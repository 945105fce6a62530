package com.evvifen.skw.stall.controller;

import android.os.Bundle;
import android.text.TextUtils;

import com.meldano.framwork.android.lt.controller.RootActivity;
import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.http.CodeParse;
import com.evvifen.skw.stall.manager.LoginManager;
import com.evvifen.skw.stall.manager.PosMachineManager;

/**
 * Base of the app's screens: the shared LoginManager, a PosMachineManager, and the server's
 * result codes shown as toasts.
 */
public abstract class BaseActivity extends RootActivity {

    protected LoginManager loginManager;
    protected PosMachineManager posMachineManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loginManager = App.getInstance().getLoginManager();
        super.onCreate(savedInstanceState);
        posMachineManager = App.getInstance().getPosMachineManager();
    }

    /**
     * Codes in CodeParse.ignores stay silent; otherwise the server's message is shown, or the
     * code's own text when the message is empty.
     */
    @Override
    protected void handleRequestCode(int code, String message) {
        if (CodeParse.ignores.contains(code)) {
            return;
        }
        MyToast.showToast(context, TextUtils.isEmpty(message) ? CodeParse.parse(code) : message);
    }
}
