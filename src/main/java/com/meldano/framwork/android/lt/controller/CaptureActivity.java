/*
 * Hosts a scanning fragment and returns the decoded text to the caller as an activity result,
 * together with the bundle it was started with under BUNDLE_BUNDLE, passed back unchanged.
 */
package com.meldano.framwork.android.lt.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.meldano.framwork.android.lt.R;
import com.evvifen.android.zxing.lt.CaptureDelegate;
import com.evvifen.android.zxing.lt.CaptureFragment;
import com.google.zxing.Result;

public class CaptureActivity extends RootActivity implements CaptureDelegate {
    private static final String TAG = "CaptureActivity";
    public static final String BUNDLE_BUNDLE = "bundle";
    public static final String BUNDLE_CODE = "code";

    private CaptureFragment fragment;

    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // vTopbar is only assigned inside RootActivity.setContentView, so this line must come
        // after it.
        vTopbar.setTitle("扫码");

        bundle = getIntent().getBundleExtra(BUNDLE_BUNDLE);

        fragment = CaptureFragment.getInstance();
        fragmentManager.beginTransaction().add(R.id.capture_container, fragment).commit();
    }

    @Override
    public void initView() {

    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_BUNDLE, bundle);
        intent.putExtra(BUNDLE_CODE, result.getText());

        setResult(RESULT_OK, intent);
        // Calls super.finish directly so the overridden finish below does not replace RESULT_OK
        // with RESULT_CANCELED.
        super.finish();
    }

    @Override
    public void finish() {
        // Every other way of closing, including the top bar's left button through RootActivity,
        // reports RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        super.finish();
    }
}
