/*
 * Base activity that locks the screen to portrait and gathers shared helpers into protected
 * fields: the application context, the Volley queue from RequestQueueSingleton, the support
 * fragment manager and a handler. It registers itself with ActivityUtil in onCreate and removes
 * itself in onDestroy. Subclasses call setContentView with a layout. That override finds an
 * optional top bar, routes its clicks to this activity, and then runs initView followed by
 * setListener. It also offers a loading dialog built on first use, network and keyboard helpers,
 * and a status bar tint.
 */
package com.meldano.framwork.android.lt.controller;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.RequestQueue;
import com.meldano.framwork.android.lt.R;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.util.ActivityUtil;
import com.meldano.framwork.android.lt.util.MyToast;
import com.meldano.framwork.android.lt.view.Topbar;
import com.meldano.framwork.android.lt.view.dialog.LoadingDialog;

public abstract class RootActivity extends AppCompatActivity
        implements Topbar.OnTopBarClickListener, View.OnClickListener{
    private static final String TAG = "RootActivity";

    protected Context appContext;
    protected Context context;
    protected RootActivity activity;
    protected RequestQueue requestQueue;
    protected Handler uiHandler;
    protected FragmentManager fragmentManager;

    protected Topbar vTopbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //强制竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        appContext = getApplicationContext();
        context = this;
        activity = this;
        requestQueue = RequestQueueSingleton.getInstance(appContext).getRequestQueue();
        fragmentManager = getSupportFragmentManager();
        // Created during onCreate, so it is bound to the thread onCreate runs on.
        uiHandler = new Handler();

        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // The top bar is optional: a layout without R.id.topbar leaves vTopbar null, so subclasses
        // must check it before use.
        vTopbar = (Topbar) findViewById(R.id.topbar);
        if(vTopbar!=null)
            vTopbar.setOnTopBarClickListener(this);

        // initView runs once the layout and top bar exist, so it can look up views; setListener
        // runs last so it can attach listeners to views initView prepared.
        initView();

        setListener();
    }

    protected abstract void initView();
    protected void setListener(){}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the addActivity call made in onCreate.
        ActivityUtil.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLeftClick(View v) {
        // The left top-bar button closes the activity, so a subclass that overrides finish, as
        // CaptureActivity does, also sees this path.
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    public void hiddenSoftInput() {
        // peekDecorView returns null when the window has no decor yet; then there is no window
        // token to hide input from, and nothing is done.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean isNetConnected() {
        boolean netState = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected; with no active network the
        // result is false and a log line is written.
        if (info != null && info.isConnectedOrConnecting()) {
            netState = true;
        }

        if(!netState)
            Log.i(TAG, "----network is not connected");

        return netState;
    }

    private LoadingDialog loadingDialog;
    protected void showLoading(){
        // The dialog is made once with this activity's context and reused, so repeated showLoading
        // calls show the same dialog.
        if(loadingDialog==null)
            loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    protected void hiddenLoading(){
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * By default the code is ignored and the message is shown as a toast; RootFragment forwards
     * here, so an override changes fragments too.
     */
    protected void handleRequestCode(int code,String message){
        MyToast.showToast(context,message);
    }

    /**
     * 设置 状态栏颜色
     *
     */
    protected void setStatusBarColor(int colorResId) {
        //修改状态栏颜色，5.0+生效
        try {
            // Window.setStatusBarColor exists from API 21, so older devices skip the call. Any
            // exception is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The window must draw the system bar backgrounds for setStatusBarColor to take
                // effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(colorResId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
