package com.evvifen.skw.stall;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.more.voice.VoiceActivity;
import com.evvifen.skw.stall.controller.more.voice.VoiceManualActivity;
import com.evvifen.skw.stall.service.BackgroundService;
import com.meldano.framwork.android.lt.util.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice settings from 更多: the background service switch, system settings links, manual. */
public class VoiceJobTest extends AppTestBase {

    private static final String SERVICE = BackgroundService.class.getName();

    /** Whether BackgroundService was started since the last check (binds are listed too). */
    private static boolean serviceStarted(ShadowApplication app) {
        boolean started = false;
        for (Intent intent : app.getAllStartedServices()) {
            started |= SERVICE.equals(intent.getComponent().getClassName());
        }
        app.clearStartedServices();
        return started;
    }

    @Test
    public void voiceSwitchRunsTheServiceAndLinksOpen() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        VoiceActivity voice = start(VoiceActivity.class, StoreQrCodeJobTest.openFromMore(new Intent(), R.id.ll_voice));
        SwitchCompat power = voice.findViewById(R.id.voice_power_switch);
        assertFalse(power.isChecked());

        assertFalse(serviceStarted(app));
        power.performClick();
        assertTrue(SPUtil.getSP(voice).getBoolean("switch_voice_force", false));
        assertTrue(serviceStarted(app));
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().startCommand(0, 1).get();
        assertEquals("语音播报运行中",
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentText().toString());
        // The setting is kept: the main screen starts the service when it opens.
        start(MainActivity.class, new Intent());
        assertTrue(serviceStarted(app));

        power.performClick();
        assertFalse(SPUtil.getSP(voice).getBoolean("switch_voice_force", true));
        assertEquals(SERVICE, app.getNextStoppedService().getComponent().getClassName());

        click(voice, R.id.voice_bg);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(voice).getNextStartedActivity().getAction());
        click(voice, R.id.voice_notify);
        Intent notify = shadowOf(voice).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notify.getAction());
        assertEquals(voice.getPackageName(), notify.getStringExtra("android.provider.extra.APP_PACKAGE"));

        click(voice, R.id.voice_manual);
        VoiceManualActivity manual = start(VoiceManualActivity.class, shadowOf(voice).getNextStartedActivity());
        String url = shadowOf((WebView) manual.findViewById(R.id.voiceManual_show)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://www.vendor.example/skw_voice_manual.php?data=%7B"));
    }
}
