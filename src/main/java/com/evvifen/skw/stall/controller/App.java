package com.evvifen.skw.stall.controller;

import android.app.Application;
import android.os.StrictMode;

import com.evvifen.skw.stall.manager.GeTuiPushManager;
import com.evvifen.skw.stall.manager.LoginManager;
import com.evvifen.skw.stall.manager.PosMachineManager;
import com.evvifen.skw.stall.service.GeTuiIntentService;
import com.igexin.sdk.PushManager;

/**
 * The application. It holds the one LoginManager that every screen and RequestGenerator share,
 * the one PosMachineManager, and starts the push client. Its VM policy has no file-URI penalty,
 * so UpgradeManager can hand the downloaded package to the installer by its file:// URI.
 */
public class App extends Application {

    private static App instance;

    private LoginManager loginManager;
    private PosMachineManager posMachineManager;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        loginManager = new LoginManager(this);

        GeTuiPushManager.init(this);
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentService.class);
    }

    /** One for the app, made by the first screen, so later screens find the terminal bound. */
    public PosMachineManager getPosMachineManager() {
        if (posMachineManager == null) {
            posMachineManager = new PosMachineManager(this);
        }
        return posMachineManager;
    }

    public LoginManager getLoginManager() {
        return loginManager;
    }
}
