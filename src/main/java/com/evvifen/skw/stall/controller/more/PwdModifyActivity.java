/*
 * Changes the current user's password. A submit click reads the three fields. verify requires the
 * two new entries to match, and checkPwd limits their length. doSyyUpdPwd then queues the old and
 * new password on requestQueue. onClick shows the loading indicator before the request, and both
 * the success and the error listener hide it.
 */
package com.evvifen.skw.stall.controller.more;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.MyToast;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.rtn.RtnSyyUpdPwd;
import com.google.gson.Gson;

public class PwdModifyActivity extends BaseActivity {

    EditText vPwd;
    EditText vNewPwd;
    EditText vNewPwdConfirm;
    Button vSubmit;

    /**
     * These are copied from the input fields on every submit click.
     */
    String pwd;
    String newPwd;
    String newPwdConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_pwd_modify);
        vTopbar.setTitle("修改密码");
    }

    @Override
    protected void initView() {
        vPwd = findViewById(R.id.pwdModify_pwd);
        vNewPwd = findViewById(R.id.pwdModify_newPwd);
        vNewPwdConfirm = findViewById(R.id.pwdModify_newPwdConfirm);
        vSubmit = findViewById(R.id.pwdModify_submit);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pwdModify_submit:
                pwd = vPwd.getText().toString();
                newPwd = vNewPwd.getText().toString();
                newPwdConfirm = vNewPwdConfirm.getText().toString();
                if (verify(pwd, newPwd, newPwdConfirm)) {
                    // showLoading runs only after validation passes, so a failed check leaves no
                    // indicator to hide.
                    showLoading();
                    doSyyUpdPwd(pwd, newPwd);
                }
                break;
        }
    }

    /**
     * This checks only the two new entries. On a mismatch it shows a toast and returns false
     * before the length is tested, so at most one message appears.
     */
    private boolean verify(String pwd, String newPwd, String newPwdConfirm) {
        boolean ret = false;
        if (newPwdConfirm.equals(newPwd)) {
            if (checkPwd(newPwd)) {
                ret = true;
            }
        } else {
            MyToast.showToast(context, "两次输入的密码不一致，请重新输入");
        }
        return ret;
    }

    //校验密码
    public boolean checkPwd(String password) {
        boolean flag=false;
        if (password.length()<6||password.length()>16){
            Toast.makeText(getApplicationContext(),"请输入6-16位密码！",Toast.LENGTH_SHORT).show();
        }else {
            flag=true;
        }
        return flag;
    }

    private void doSyyUpdPwd(String oldPwd, String newPwd) {
                // Unlike doSyyLogin, this method queues the request without checking
                // isNetConnected first.
                SimpleRequest sr = RequestGenerator.getSyyUpdPwdRequest(oldPwd, newPwd, new SimpleListener() {
            @Override
            public void onResponse(String response) {
                hiddenLoading();
                Gson gson = new Gson();
                final RtnSyyUpdPwd rtn = gson.fromJson(response, RtnSyyUpdPwd.class);
                int result = rtn.getResult();
                String errmsg = rtn.getErrmsg();
                // Success shows only a toast; the screen stays open and the fields keep their
                // text.
                if (result == 0) {
                    Toast.makeText(getApplicationContext(), "密码修改成功！", Toast.LENGTH_SHORT).show();
                } else {
                    handleRequestCode(result, errmsg);
                }
            }
        }, new SimpleErrorListener(context) {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The parent error handler runs first, and then the indicator from onClick's
                // showLoading is hidden.
                super.onErrorResponse(volleyError);
                hiddenLoading();
            }
        });

        requestQueue.add(sr);
    }
}
