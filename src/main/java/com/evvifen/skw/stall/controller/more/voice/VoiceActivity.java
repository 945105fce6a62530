/*
 * A settings screen for voice announcements. It wires four controls: a row that opens the system
 * settings, and a row that opens this app's notification settings, falling back to its details
 * page. A switch starts or stops BackgroundService and saves the choice under
 * "switch_voice_force". A last row opens VoiceManualActivity.
 */
package com.evvifen.skw.stall.controller.more.voice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.meldano.framwork.android.lt.util.SPUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.service.BackgroundService;
import com.evvifen.skw.stall.util.Util;

public class VoiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        vTopbar.setTitle("语音播报设置");

    }

    @Override
    protected void initView() {
        findViewById(R.id.voice_bg).setOnClickListener(new VoiceTask1());
        findViewById(R.id.voice_notify).setOnClickListener(new VoiceTask2());
        SwitchCompat powerSwitch = (SwitchCompat) findViewById(R.id.voice_power_switch);
        // The initial state reflects whether the service is actually running, not the saved
        // preference. It is set before the listener is attached, so it does not start or stop the
        // service.
        powerSwitch.setChecked(Util.isRunService(context, BackgroundService.class));
        powerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit() writes the preference synchronously before the service is started or
                // stopped.
                SPUtil.getSP(context).edit().putBoolean("switch_voice_force", isChecked).commit();
                Intent intent = new Intent(VoiceActivity.this, BackgroundService.class);
                if (isChecked) {
                    startService(intent);
                } else {
                    stopService(intent);
                }
            }
        });
        findViewById(R.id.voice_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VoiceManualActivity.class);
                startActivity(intent);
            }
        });
    }

    // 语音播报 - 在后台运行
    private class VoiceTask1 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens the general system settings screen rather than a page for this app.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    // 语音播报 - 允许通知
    private class VoiceTask2 implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent();
                // Both the platform extra names and the "app_package"/"app_uid" keys are supplied,
                // so settings screens that read either set can find this app.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // If the notification screen cannot be started, the user lands on this app's
                // details page instead.
                Intent intent = new Intent();
                //下面这种方案是直接跳转到当前应用的设置界面。
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }
    }
}
