/*
 * Shows the app version and the support contacts, and makes each one tappable. A tap on the
 * version reruns the server version check and feeds the reply to UpgradeManager. A tap on the
 * phone number asks for confirmation, then requests CALL_PHONE through PermissionGen with request
 * code 100; the annotated success or failure method then dials or shows a toast. A tap on the
 * email opens a mail composer. onRequestPermissionsResult must forward to PermissionGen, or
 * neither annotated method is called.
 */
package com.evvifen.skw.stall.controller.more;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.CommonUtil;
import com.meldano.framwork.android.lt.util.MyToast;
import com.meldano.framwork.android.lt.util.UpgradeManager;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.rtn.RtnVersion;
import com.google.gson.Gson;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class AboutActivity extends BaseActivity {

    private TextView vVersion;
    private TextView vPhone;
    private TextView vEmail;

    /**
     * The number is shown with its dashes in the label and the dialog, and the dashes are removed
     * just before dialling.
     */
    private final String phoneStr = "010-55550100";
    private final String emailStr = "service@support.example";

    /**
     * Only doVersion initialises this manager, and only onActivityResult on Android O and later
     * forwards results to it.
     */
    private UpgradeManager upgradeManager = new UpgradeManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        vTopbar.setTitle("关于我们");

        // The label shows the installed version from CommonUtil, the same value doVersion sends to
        // the server.
        String version = CommonUtil.getVersion(appContext);
        vVersion.setText("版本号 " + version);

    }

    @Override
    protected void initView() {
        vVersion = findViewById(R.id.about_version);
        vPhone = findViewById(R.id.about_phone);
        vEmail = findViewById(R.id.about_email);

        vPhone.setText(String.format("服务热线:\u00a0%s", phoneStr));
        vEmail.setText(String.format("客服邮箱:\u00a0%s", emailStr));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Unlike LoginActivity, this screen checks the version only when the user taps the version
        // label.
        vVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doVersion();
            }
        });

        vPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog ad = new AlertDialog.Builder(context)
                        .setTitle("热线电话")
                        .setMessage("即将拨打热线电话：" + phoneStr)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Code 100 links this request to the @PermissionSuccess and
                                // @PermissionFail methods below; changing it means changing both
                                // annotations as well.
                                PermissionGen.needPermission(activity, 100,
                                        new
                                                String[]{
                                                Manifest.permission.CALL_PHONE}
                                );
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });

        vEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI offers only apps that handle email. If none is
                // installed, startActivity throws ActivityNotFoundException and a toast is shown
                // instead.
                Intent data = new Intent(Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:" + emailStr));
                try {
                    startActivity(data);
                } catch (ActivityNotFoundException e) {
                    MyToast.showToast(context, "未找到邮件应用");
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionGen matches the request code here and calls the method annotated for success
        // or failure.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 100)
    public void onRequestCallSuccess() {
        // Dashes are stripped for the tel URI; for example, 010-1234 would become 0101234.
        String phone = phoneStr.replace("-", "");
        // ACTION_CALL needs CALL_PHONE when it starts, so the grant is checked again here, and if
        // it is missing the method returns without a message.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // ACTION_CALL starts the call at once, without first showing the number in a dialer.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            MyToast.showToast(context, "未找到拨号应用");
        }
    }

    @PermissionFail(requestCode = 100)
    public void onRequestCallFail() {
        MyToast.showToast(context, "打开通话失败,请在设置中打开通话权限");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // As in LoginActivity, results reach UpgradeManager only on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            upgradeManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    //版本更新
    private void doVersion() {
        final String curVersion = CommonUtil.getVersion(appContext);
        SimpleRequest sr = RequestGenerator.getVersionRequest(curVersion, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                final RtnVersion r = gson.fromJson(response, RtnVersion.class);
                int result = r.getResult();
                String errmsg = r.getErrmsg();
                // Result 0 carries the url, version and is_force fields; any other code goes to
                // handleRequestCode with errmsg.
                if (result == 0) {
                    String apkFileUrl = r.getUrl();
                    String newVersion = r.getVersion();
                    boolean isForced = r.getIs_force() == Enums.IsForce.YES;
                    // The last argument here is false, where LoginActivity passes true; the rest
                    // of the flow matches LoginActivity's doVersion.
                    upgradeManager.init(context, newVersion, curVersion, apkFileUrl, isForced, false);
                    upgradeManager.start();
                } else {
                    handleRequestCode(result, errmsg);
                }
            }
        }, new SimpleErrorListener(context));
        requestQueue.add(sr);
    }


}
