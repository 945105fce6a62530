/*
 * Connects the app to the push SDK and turns incoming push payloads into a spoken announcement
 * plus a system notification. init must run before any push arrives, so the SDK is initialized and
 * its debug log goes to logcat under PUSH_LOG. handlePushMsg parses the JSON payload and builds
 * one announcement string, which it hands to both VoicePlay and showNotification. The three
 * doPushClient methods share one pattern. Each skips an empty client id or a session with no
 * stored login, then queues a request built by RequestGenerator on the shared Volley queue and
 * only logs the result code.
 */
package com.evvifen.skw.stall.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.evvifen.paymentvoice.VoicePlay;
import com.evvifen.paymentvoice.constant.VoiceConstants;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.rtn.RtnPushClientClose;
import com.evvifen.skw.stall.model.rtn.RtnPushClientOpen;
import com.evvifen.skw.stall.model.rtn.RtnPushClientUpload;
import com.evvifen.skw.stall.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;

public class GeTuiPushManager {

    private static final String TAG = GeTuiPushManager.class.getSimpleName();

    /**
     * Registers the SDK against the given context; the logger only forwards SDK messages to
     * logcat.
     */
    public static void init(Context context){

        //个推
        //sdk集成
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.i("PUSH_LOG",s);
            }
        });

    }

    public static void handlePushMsg(Context context, String data){
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        // The payload must be a flat JSON object whose values Gson can read as strings; a key
        // absent from it gives null from map.get below.
        Map<String, String> map = gson.fromJson(data, type);
        String payType = map.get("payType");
        // totalFee is passed through Util.fen2yuan and then turned into text, so the spoken and
        // shown amount is whatever that helper returns.
        String totalFee = String.valueOf(Util.fen2yuan(map.get("totalFee")));
        String isQrCode = map.get("isQrcode");
        String outTradeNo = map.get("outTradeNo");
        String transactionId = map.get("transactionId");
        String passTradeNo = map.get("passTradeNo");

        // payType "1" selects PayType.WX and "2" selects PayType.ALI. Anything else, including a
        // missing value, falls back to PayType.OTHER with a generic prefix. The comparisons are
        // written constant-first so a null payType does not throw.
        VoiceConstants.PayType voicePayType = null;
        String prefix = null;
        if ("1".equals(payType)) {//微信
            voicePayType = VoiceConstants.PayType.WX;
            prefix = "微信收款";
        } else if ("2".equals(payType)){//支付宝
            voicePayType = VoiceConstants.PayType.ALI;
            prefix = "支付宝到账";
        }else {
            voicePayType =  VoiceConstants.PayType.OTHER;
            prefix = "收款成功";
        }

        // Example: with payType "2" and fen2yuan returning 12.5, content becomes the ALI prefix
        // followed by "¥12.5元", and that same text is both spoken and shown.
        String content = String.format("%s%s%s", prefix, "¥", totalFee + "元");
        VoicePlay.with(context).play(voicePayType, content);
        showNotification(context, content);
    }

    /**
    * @方法描述：通知栏显示
    */
    private static void showNotification(Context context,String content){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder;
        // From Android O on, a notification must name a channel, so one is created with the app
        // name as its label; creating a channel whose id already exists does not add a second one.
        // Older versions use the channel-less builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "测试渠道";
            NotificationChannel mChannel = new NotificationChannel(id, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
            mBuilder = new NotificationCompat.Builder(context, id);
        }else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("收款通知")
                .setContentText(content);
        // The id is the current epoch milliseconds modulo Integer.MAX_VALUE, which always fits a
        // non-negative int; for example, 2147483650 ms gives 3. Distinct ids keep each payment as
        // its own entry instead of replacing the previous notification.
        int notificationId = (int) (new Date().getTime()%Integer.MAX_VALUE);
        notificationManager.notify(notificationId,mBuilder.build());
    }

    /**
     * Reports the push client id to the server. The cid check runs first, and a fresh LoginManager
     * rereads the stored credentials on every call.
     */
    public static void doPushClientUpload(Context context,String cid){
        if (cid == null || "".equals(cid)){
            return;
        }
        //检查是否登录
        LoginManager loginManager=new LoginManager(context);
        if (!loginManager.isLogin()){
            return;
        }

        SimpleRequest pushClientUploadRequest = RequestGenerator.getPushClientUploadRequest(cid, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                // Only result 0 counts as success; the outcome is just logged, and nothing is
                // retried or stored.
                RtnPushClientUpload rtnInfo = new Gson().fromJson(response, RtnPushClientUpload.class);
                int result = rtnInfo.getResult();
                String errmsg = rtnInfo.getErrmsg();
                if (result == 0) {
                    Log.i(TAG, "----cid上报成功");
                } else {
                    Log.i(TAG, "----cid上报失败");
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Error handling is left to SimpleErrorListener, which is built with the same
                // context.
                super.onErrorResponse(volleyError);

            }
        });
        RequestQueueSingleton.getInstance(context).getRequestQueue().add(pushClientUploadRequest);
    }


    /**
     * Same flow as doPushClientUpload, but with the open request built by RequestGenerator.
     */
    public static void doPushClientOpen(Context context,String cid){
        if (cid == null || "".equals(cid)){
            return;
        }
        //检查是否登录
        LoginManager loginManager=new LoginManager(context);
        if (!loginManager.isLogin()){
            return;
        }

        SimpleRequest pushClientOpenRequest = RequestGenerator.getPushClientOpenRequest(cid, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                RtnPushClientOpen rtnInfo = new Gson().fromJson(response, RtnPushClientOpen.class);
                int result = rtnInfo.getResult();
                String errmsg = rtnInfo.getErrmsg();
                if (result == 0) {
                    Log.i(TAG, "----cid开通成功");
                } else {
                    Log.i(TAG, "----cid开通失败");
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);

            }
        });
        RequestQueueSingleton.getInstance(context).getRequestQueue().add(pushClientOpenRequest);
    }

    /**
     * Same flow again, for the close request; only the log texts differ in the response handling.
     */
    public static void doPushClientClose(Context context,String cid){
        if (cid == null || "".equals(cid)){
            return;
        }
        //检查是否登录
        LoginManager loginManager=new LoginManager(context);
        if (!loginManager.isLogin()){
            return;
        }

        SimpleRequest pushClientCloseRequest = RequestGenerator.getPushClientCloseRequest(cid, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                RtnPushClientClose rtnInfo = new Gson().fromJson(response, RtnPushClientClose.class);
                int result = rtnInfo.getResult();
                String errmsg = rtnInfo.getErrmsg();
                if (result == 0) {
                    Log.i(TAG, "----cid关闭成功");
                } else {
                    Log.i(TAG, "----cid关闭失败");
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                super.onErrorResponse(volleyError);

            }
        });
        RequestQueueSingleton.getInstance(context).getRequestQueue().add(pushClientCloseRequest);

    }

}
