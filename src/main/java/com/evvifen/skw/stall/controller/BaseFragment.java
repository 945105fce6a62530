package com.evvifen.skw.stall.controller;

import android.os.Bundle;

import com.meldano.framwork.android.lt.controller.RootFragment;
import com.evvifen.skw.stall.manager.LoginManager;
import com.evvifen.skw.stall.manager.PosMachineManager;

/**
 * Base of the app's fragments: the shared LoginManager and PosMachineManager.
 * Result codes go through the host's handleRequestCode.
 */
public abstract class BaseFragment extends RootFragment {

    protected LoginManager loginManager;
    protected PosMachineManager posMachineManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginManager = App.getInstance().getLoginManager();
        posMachineManager = App.getInstance().getPosMachineManager();
    }
}
