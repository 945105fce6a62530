/*
 * Signs a user in with an ID and password, then opens the main screen. onCreate prefills the last
 * ID held by loginManager and at once starts a version check whose reply drives UpgradeManager. A
 * login click must pass the agreement switch and verifyUser before doSyyLogin queues the request
 * on requestQueue. On success, its listener parses the JSON reply, stores the session through
 * loginManager, uploads the push client ID and finishes this screen. The back key exits the whole
 * app rather than going to an earlier screen.
 */
package com.evvifen.skw.stall.controller.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.ActivityUtil;
import com.meldano.framwork.android.lt.util.CommonUtil;
import com.meldano.framwork.android.lt.util.MyToast;
import com.meldano.framwork.android.lt.util.UpgradeManager;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.test.TestActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.manager.GeTuiPushManager;
import com.evvifen.skw.stall.model.bean.SyyLoginRetInfoBean;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnSyyLogin;
import com.evvifen.skw.stall.model.rtn.RtnVersion;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

public class LoginActivity extends BaseActivity {

    private final static String TAG = "LoginActivity";

    private EditText vSyyId;
    private EditText vSyyPwd;
    private Button vBtnLogin;
    private SwitchCompat vSwitch;
    private TextView vAgreement;

    /**
     * These hold the last values read from the inputs and are overwritten on every login click.
     */
    private String syyId;
    private String syyPwd;

    private ProgressDialog progressdialog;

    /**
     * doVersion initialises and starts this manager, and onActivityResult forwards activity
     * results to it, so both must use the same instance.
     */
    private UpgradeManager upgradeManager = new UpgradeManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        vTopbar.setTitle("登录").setLeftHidden(true);

        //上次登录的商员ID
        if (null != loginManager.getSyyId()) {
            vSyyId.setText(loginManager.getSyyId());
        }

        // The version check runs each time this screen is created, before any login, and its reply
        // arrives later through requestQueue.
        doVersion();
    }

    @Override
    protected void initView() {
        vSyyId = findViewById(R.id.et_syy_id);
        vSyyPwd = findViewById(R.id.et_syy_pwd);
        vBtnLogin = findViewById(R.id.btn_login);
        vSwitch = findViewById(R.id.login_agreementSelect);
        vAgreement = findViewById(R.id.login_agreement);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vBtnLogin.setOnClickListener(this);
        vAgreement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                // The agreement switch must be on before the inputs are even read; if it is off,
                // only a toast asks the user to accept the privacy agreement.
                if (vSwitch.isChecked()) {
                    syyId = vSyyId.getText().toString();
                    syyPwd = vSyyPwd.getText().toString();
                    if (verifyUser(syyId, syyPwd)) {
                        doSyyLogin(syyId, syyPwd);
                    }
                } else {
                    MyToast.showToast(context, "请阅读并同意《用户隐私协议》");
                }

                break;
            case R.id.login_agreement:
                Intent it = new Intent(context, AgreementActivity.class);
                startActivity(it);
                break;
        }


    }

    @Override
    public void onRightClick(View v) {
        // The top bar's right button opens TestActivity, and this works before anyone has logged
        // in.
        super.onRightClick(v);
        Intent intent = new Intent(context, TestActivity.class);
        startActivity(intent);
    }

    /**
     * This checks only for empty values, in order: an empty ID shows only the ID message and skips
     * the password check, so an empty ID and an empty password give one toast. Whitespace such as
     * " " passes, because equals("") compares exactly.
     */
    private boolean verifyUser(String uname, String pwd) {
        boolean ret = true;
        if (uname.equals("")) {
            ret = false;
            MyToast.showToast(context, "用户名不能为空");
        } else {
            if (pwd.equals("")) {
                ret = false;
                MyToast.showToast(context, "登录密码不能为空");
            }
        }
        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits every activity through ActivityUtil and then finishes this one. For every
        // key, back included, the method returns false, so the key event is not reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtil.getInstance().exitApp();
            finish();
        }
        return false;
    }

    private void doSyyLogin(final String id, final String pwd) {
        // Without a connection, no request is built and no loading indicator is shown, only a
        // toast.
        if (isNetConnected()) {
            // Both the success listener and the error listener hide this indicator, so either
            // outcome clears it.
            showLoading();

            SimpleRequest req = RequestGenerator.getSyyLoginRequest(id, pwd, new SimpleListener() {
                @Override
                public void onResponse(String response) {
                    hiddenLoading();
                    Gson gson = new Gson();
                    final RtnSyyLogin r = gson.fromJson(response, RtnSyyLogin.class);
                    int result = r.getResult();
                    String errmsg = r.getErrmsg();
                    // A result of 0 means success; any other code is passed with its errmsg to
                    // handleRequestCode, and the user stays on this screen.
                    if (result == 0) {
                        SyyLoginRetInfoBean info = r.getRetinfo();
                        // The session is stored under the ID the user typed, not one taken from
                        // the reply, before the push upload and the screen change.
                        loginManager.login(info, id);

                        // The push SDK may not have a client ID yet; in that case the upload is
                        // skipped and login still completes.
                        String clientid = PushManager.getInstance().getClientid(context);
                        if(null != clientid) {
                            GeTuiPushManager.doPushClientUpload(context, clientid);
                        }

                        Intent it = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(it);
                        // Finishing removes the login screen from the back stack, so back from
                        // MainActivity does not return here.
                        finish();

                    } else {
                        handleRequestCode(result, errmsg);
                    }
                }
            }, new SimpleErrorListener(context) {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // The parent error handler runs first, and then the indicator from showLoading
                    // is cleared.
                    super.onErrorResponse(volleyError);
                    hiddenLoading();
                }
            });

            requestQueue.add(req);
        } else {
            MyToast.showToast(context, "您的网络不给力啊,查查看吧...");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results reach UpgradeManager only on Android O and later; on older versions it
        // never receives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            upgradeManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    //版本更新
    private void doVersion() {
        // The installed version is sent to the server and is also passed to init beside the
        // server's version.
        final String curVersion = CommonUtil.getVersion(appContext);
        SimpleRequest sr = RequestGenerator.getVersionRequest(curVersion, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                final RtnVersion r = gson.fromJson(response, RtnVersion.class);
                int result = r.getResult();
                String errmsg = r.getErrmsg();
                if (result == 0) {
                    String apkFileUrl = r.getUrl();
                    String newVersion = r.getVersion();
                    // The upgrade is forced only when is_force equals Enums.IsForce.YES; any other
                    // value makes it optional.
                    boolean isForced = r.getIs_force() == Enums.IsForce.YES;
                    // The last argument is true here, while AboutActivity's version check passes
                    // false.
                    upgradeManager.init(context, newVersion, curVersion, apkFileUrl, isForced, true);
                    upgradeManager.start();
                } else {
                    handleRequestCode(result, errmsg);
                }
            }
        }, new SimpleErrorListener(context));
        requestQueue.add(sr);
    }
}
