/*
 * Shows a failure screen whose top-bar title and status text come from the Intent extras
 * BUNDLE_TITLE and BUNDLE_ERRMSG.
 */
package com.evvifen.skw.stall.controller.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;

public class ResultFailActivity extends BaseActivity {
    private static final String TAG = ResultFailActivity.class.getSimpleName();

    public static final String BUNDLE_TITLE = "title";
    public static final String BUNDLE_ERRMSG = "errMsg";

    private String title;
    private String errMsg;
    private TextView vFailStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_fail);

        Intent intent = getIntent();
        title = intent.getStringExtra(BUNDLE_TITLE);
        // Either value is null when its extra is missing.
        errMsg = intent.getStringExtra(BUNDLE_ERRMSG);

        vTopbar.setTitle(title);
        // vFailStatus is assigned only in initView, so initView must have run before this line.
        vFailStatus.setText(errMsg);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        vFailStatus = (TextView) findViewById(R.id.resultFail_status);
    }
}
