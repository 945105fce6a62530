// Stand-in for the push SDK's entry point (com.igexin.sdk), written from the app's callers.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * initialize makes this install's client id once (kept in preferences) and, once a service is
 * registered too, starts it with GTIntentService.ACTION_CLIENT_ID, in either call order.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String KEY_CLIENT_ID = "clientid";

    // Per process; a new Application (a new Robolectric run) starts over.
    private Context app;
    private boolean online;
    private Class<? extends GTIntentService> service;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        attach(context);
        SharedPreferences prefs = prefs();
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        online = true;
        deliverClientId();
    }

    public synchronized void setDebugLogger(Context context, IUserLoggerInterface logger) {
        attach(context);
        this.logger = logger;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        attach(context);
        this.service = service;
        deliverClientId();
    }

    /** Null before initialize. */
    public synchronized String getClientid(Context context) {
        attach(context);
        return online ? prefs().getString(KEY_CLIENT_ID, null) : null;
    }

    private void attach(Context context) {
        Context a = context.getApplicationContext();
        if (a != app) {
            app = a;
            online = false;
            service = null;
            logger = null;
        }
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("push_sdk", Context.MODE_PRIVATE);
    }

    private void deliverClientId() {
        if (!online || service == null) {
            return;
        }
        String cid = prefs().getString(KEY_CLIENT_ID, null);
        if (logger != null) {
            logger.log("clientid = " + cid);
        }
        app.startService(new Intent(app, service).setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, cid));
    }
}
