/*
 * Receives the callbacks of the GeTui push SDK, whose GTIntentService base class calls these
 * methods. Only two callbacks act on what they get: message data is decoded and passed to
 * GeTuiPushManager.handlePushMsg, and a newly reported client id is passed to
 * GeTuiPushManager.doPushClientUpload. Every other callback just writes a log line under the tag
 * "GTIntentService". The Context each callback receives is the one handed on to the manager.
 */
package com.evvifen.skw.stall.service;

import android.content.Context;
import android.util.Log;

import com.evvifen.skw.stall.manager.GeTuiPushManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.i("GTIntentService", "----onReceiveServicePid pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.i("GTIntentService", "----onReceiveMessageData");
        Log.i("GTIntentService", "----msg = " + msg);
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        // The payload arrives as raw bytes; new String decodes it with the platform default
        // charset, both for the log line and for the handler.
        byte[] payload = msg.getPayload();
        Log.i("GTIntentService",
                "----onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid
                        + "\nmessageid = " + messageid
                        + "\npkg = " + msg.getPkgName()
                        + "\ncid = " + msg.getClientId()
                        + "\nplayload = " + new String(payload));
        // The handler gets the payload as a freshly decoded string rather than the message object,
        // so it never sees the app id, task id or message id.
        GeTuiPushManager.handlePushMsg(context, new String(payload));
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.i("GTIntentService", "----onReceiveClientId clientid = " + clientid);
        // Runs each time the SDK reports a client id, so the id is uploaded again on every report.
        GeTuiPushManager.doPushClientUpload(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.i("GTIntentService", "----onReceiveOnlineState online = " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.i("GTIntentService", "----onReceiveCommandResult");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.i("GTIntentService", "----onNotificationMessageArrived");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        Log.i("GTIntentService", "----onNotificationMessageClicked");
    }
}
