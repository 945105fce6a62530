/*
 * Drives the push intent service under Robolectric and checks two effects: a new push client id
 * reaching the gateway, and a payment payload turning into a spoken sentence plus a notification.
 * startPushService builds a fresh GeTuiIntentService for each intent and runs its start command
 * once. announce packs a payload into a message-data intent, finishes the text-to-speech start-up
 * by hand, then gathers the title and text of every notification posted. gatewayCid reads the
 * gateway's private data by reflection, and the first test polls it until the uploaded id shows
 * up.
 */
package com.evvifen.skw.stall;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.evvifen.skw.stall.service.GeTuiIntentService;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A payment push is spoken and notified; a new push client id is uploaded. */
public class PushJobTest extends AppTestBase {

    /**
     * Each call builds a new service controller, so no state is kept between pushes; create() must
     * run before startCommand for the service to see its intent.
     */
    private static void startPushService(Intent intent) {
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
    }

    /** Delivers a push message and returns the spoken sentence; the notification must show line. */
    private static String announce(String payload, String line) throws Exception {
        // The payload extra is a byte array, so the JSON text is encoded as UTF-8 to keep the
        // Chinese-free ASCII fields and any other text intact.
        startPushService(new Intent(GTIntentService.ACTION_MESSAGE_DATA).putExtra(GTIntentService.EXTRA_APPID, "app")
                .putExtra(GTIntentService.EXTRA_TASK_ID, "task").putExtra(GTIntentService.EXTRA_MESSAGE_ID, "msg")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes("UTF-8")));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow engine never calls the init listener on its own; onInit(SUCCESS) is fired by
        // hand so the service can go on, and getLastSpokenText then returns what it said.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Each entry is title, one space, then text, the same shape as the expected "收款通知 " +
            // line.
            texts.add(shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
        }
        // The whole list is the failure message, so a mismatch shows every notification that was
        // posted.
        assertTrue(texts.toString(), texts.contains("收款通知 " + line));
        return tts.getLastSpokenText();
    }

    /** The push client id the gateway holds for the logged-in cashier. */
    private static String gatewayCid() {
        // gateway comes from AppTestBase; only the first account is read.
        JsonObject data = ReflectionHelpers.getField(gateway, "data");
        JsonObject account = data.getAsJsonArray("accounts").get(0).getAsJsonObject();
        // Returns null until a cid is stored, which keeps waitFor polling.
        return account.has("cid") ? account.get("cid").getAsString() : null;
    }

    @Test
    public void paymentPushIsAnnouncedAndNewClientIdUploaded() throws Exception {
        login();
        startPushService(new Intent(GTIntentService.ACTION_CLIENT_ID).putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-new"));
        // The upload is asynchronous, so the test polls the gateway instead of checking once.
        waitFor("the new client id at the gateway", () -> "cid-new".equals(gatewayCid()));

        // totalFee is in fen: 1250 becomes 12.5; payType 2 picks the Alipay wording, and the
        // spoken sentence omits the ¥ that the notification line has.
        assertEquals("支付宝到账12.5元", announce("{\"payType\":\"2\",\"totalFee\":\"1250\",\"isQrcode\":\"0\","
                + "\"outTradeNo\":\"20001\",\"transactionId\":\"t1\",\"passTradeNo\":\"p1\"}", "支付宝到账¥12.5元"));
    }

    @Test
    public void pushPayTypeChoosesTheWords() throws Exception {
        // payType 1 with 1 fen gives the WeChat words and 0.01; payType 4 falls to the generic
        // 收款成功, and 300 fen prints as 3.0 with one decimal.
        assertEquals("微信收款0.01元", announce("{\"payType\":\"1\",\"totalFee\":\"1\"}", "微信收款¥0.01元"));
        assertEquals("收款成功3.0元", announce("{\"payType\":\"4\",\"totalFee\":\"300\"}", "收款成功¥3.0元"));
    }
}
