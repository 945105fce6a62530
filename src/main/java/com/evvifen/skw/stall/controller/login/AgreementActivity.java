/*
 * Shows the user privacy agreement by loading a fixed page into a WebView, with the top bar's back
 * button visible so the user can return.
 */
package com.evvifen.skw.stall.controller.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;

public class AgreementActivity extends BaseActivity {

    private String url = "http://www.vendor.example/ios_agreement_skw.html";
    private WebView vShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        vTopbar.setTitle("用户隐私协议").setLeftHidden(false);
        // vShow is assigned only in initView, so it must have run by this point or loadUrl would
        // fail on a null view.
        vShow.loadUrl(url);
    }

    @Override
    protected void initView() {
        vShow = findViewById(R.id.agreement_show);
    }


}
