/*
 * Base fragment that mirrors RootActivity. In onCreate it stores the contexts, the host activity
 * cast to RootActivity, the shared Volley queue, its child fragment manager and a handler. In
 * onViewCreated it finds an optional top bar, routes its clicks here, and runs initView then
 * setListener. Network checks and request-code handling are passed to the host activity, so the
 * host must be a RootActivity or the cast in onCreate throws ClassCastException.
 */
package com.meldano.framwork.android.lt.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.volley.RequestQueue;
import com.meldano.framwork.android.lt.R;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.view.Topbar;
import com.meldano.framwork.android.lt.view.dialog.LoadingDialog;

import java.io.Serializable;

public abstract class RootFragment extends Fragment
        implements View.OnClickListener,Topbar.OnTopBarClickListener,Serializable{

    private static final String TAG = "RootFragment";

    protected Context context;
    protected Context appContext;
    protected RootActivity activity;
    protected FragmentManager fragmentManager;
    protected RequestQueue requestQueue;
    protected Handler uiHandler;

    protected Topbar vTopbar;

    protected String lifecycleSign = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showCycleLog("onCreate");

        // onCreate comes after onAttach, so getContext is already non-null here.
        appContext = getContext().getApplicationContext();
        context = getContext();
        activity = (RootActivity) getActivity();

        requestQueue = RequestQueueSingleton.getInstance(appContext).getRequestQueue();
        // Fragments added through this manager are nested inside this fragment rather than the
        // activity.
        fragmentManager = getChildFragmentManager();

        uiHandler = new Handler();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showCycleLog("onViewCreate");

        // Looked up in this fragment's own view, so it is a different top bar from any in the host
        // activity's layout.
        vTopbar = (Topbar) view.findViewById(R.id.topbar);
        if(vTopbar!=null)
            vTopbar.setOnTopBarClickListener(this);

        initView(view);
        setListener();
    }

    protected void setListener() {
    }

    protected abstract void initView(View view);

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    protected boolean isNetConnected(){
        // Relies on activity, which is only set in onCreate; before that it is null.
        return activity.isNetConnected();
    }

    private LoadingDialog loadingDialog;
    protected void showLoading(){
        // Each fragment keeps its own dialog, separate from the host activity's.
        if(loadingDialog==null)
            loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    protected void hiddenLoading(){
        if(loadingDialog!=null)
            loadingDialog.dismiss();
    }

    protected void handleRequestCode(int code,String message){
        activity.handleRequestCode(code,message);
    }

    /**
     * Empty hooks for subclasses; this class never calls onHidden or onShow itself.
     */
    public void onHidden() {
    }

    public void onShow() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        showCycleLog("onAttach");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showCycleLog("onActivityCreated");
    }


    @Override
    public void onStart() {
        super.onStart();
        showCycleLog("onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        showCycleLog("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        showCycleLog("onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        showCycleLog("onStop");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showCycleLog("onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        showCycleLog("onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showCycleLog("onDetach");
    }

    private void showCycleLog(String cycle){
    }
}
