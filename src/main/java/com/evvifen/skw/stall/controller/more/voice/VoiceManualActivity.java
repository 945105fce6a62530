/*
 * Shows a voice-setup instructions web page in a WebView. It packs the device's language, model,
 * brand, SDK level and release into JSON, URL-encodes it and appends it as the "data" query
 * parameter.
 */
package com.evvifen.skw.stall.controller.more.voice;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// 语音播报设置方法
public class VoiceManualActivity extends BaseActivity {

    private static final String TAG = VoiceManualActivity.class.getSimpleName();

    private WebView vShow;

    private String url = "http://www.vendor.example/skw_voice_manual.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_manual);

        vTopbar.setTitle("语音播报设置方法").setLeftHidden(false);

        // 设备信息作为参数附加到说明页地址
        Map<String, Object> data = new HashMap<>();
        data.put("language", Locale.getDefault().getLanguage());
        data.put("model", Build.MODEL);
        data.put("brand", Build.BRAND);
        data.put("sdkInt", Build.VERSION.SDK_INT);
        data.put("version", Build.VERSION.RELEASE);
        // Produces a JSON object such as {"brand":"x","sdkInt":28,...}; HashMap does not fix the
        // key order.
        String dataStr = new Gson().toJson(data);
        Log.i(TAG, "----data = " + dataStr);

        // If encoding fails, url keeps its original value and the page loads without device
        // parameters.
        try {
            url = url + "?data=" + URLEncoder.encode(dataStr, "utf8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Relies on vShow having been bound by initView before this point.
        vShow.loadUrl(url);
    }

    @Override
    protected void initView() {
        vShow = (WebView) findViewById(R.id.voiceManual_show);
    }
}
