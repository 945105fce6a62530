/*
 * Test screen that reads a card number by swipe, contactless or chip through a card-reader
 * interface obtained from an external bound service. onCreate binds the service; once
 * onServiceConnected resolves the device service and then its card interface, each button calls
 * the matching read method and shows the result. Until that callback succeeds the card field is
 * null and the buttons do nothing. The binding is made and released on the application context.
 */
package com.evvifen.skw.stall.controller.test;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseActivity;
import com.huiyi.ypos.usdk.aidl.AidlDeviceService;
import com.huiyi.ypos.usdk.aidl.AidlNFCCard;

public class TestActivity extends BaseActivity {
    private static final String TAG = "TestActivity";

    /**
     * Passed unchanged to each remote read call; its unit is set by the remote service.
     */
    private static final int TIME_OUT = 5;
    private TextView vShow;
    private Button vBtnSwipe;
    private Button vBtnNfc;
    private Button vBtnIc;

    private AidlDeviceService mAidlDeviceService;
    /**
     * Set only in onServiceConnected; stays null until binding completes, or for good if
     * getNFCCard threw.
     */
    private AidlNFCCard nfcCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        connectBinderPoolService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds through the same application context that bindService used, since a binding must
        // be released on the context that made it.
        getApplicationContext().unbindService(conn);
    }

    @Override
    protected void initView() {
        vShow = (TextView) findViewById(R.id.test_show);
        vBtnSwipe = (Button) findViewById(R.id.test_swipe);
        vBtnNfc = (Button) findViewById(R.id.test_nfc);
        vBtnIc = (Button) findViewById(R.id.test_ic);
    }

    @Override
    protected void setListener() {
        super.setListener();
        vBtnSwipe.setOnClickListener(this);
        vBtnNfc.setOnClickListener(this);
        vBtnIc.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.test_swipe:
                if (nfcCard != null){
                    try {
                        // Synchronous binder call: the click handler waits until the remote read
                        // returns.
                        String cardNo = nfcCard.getSwipeCardNo(TIME_OUT);
                        showCardNo("swipe", cardNo);
                    } catch (RemoteException e) {
                        // A failed remote call shows the same failure text as an empty read.
                        e.printStackTrace();
                        showCardNo("swipe", null);
                    }
                }
                break;
            case R.id.test_nfc:
                if (nfcCard != null){
                    try {
                        String cardNo = nfcCard.getNFCCardNo(TIME_OUT);
                        showCardNo("nfc", cardNo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        showCardNo("nfc", null);
                    }
                }
                break;
            case R.id.test_ic:
                if (nfcCard != null){
                    try {
                        String cardNo = nfcCard.getICCardNo(TIME_OUT);
                        showCardNo("ic", cardNo);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        showCardNo("ic", null);
                    }
                }
                break;
        }
    }

    public void showCardNo(String type, String cardNo) {
        // A null or empty number displays the failure text in place of the number.
        vShow.setText(String.format("%s卡: %s", type, TextUtils.isEmpty(cardNo) ? "识别失败" : cardNo));
    }

    // 初始化Binder服务
    private synchronized void connectBinderPoolService() {
        Intent intent = new Intent();
        // An explicit component makes the intent target that one service in another package.
        intent.setComponent(new ComponentName("com.huiyi.ypos.usdk", "com.huiyi.ypos.usdk.MyService"));
        getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "===onServiceDisconnected===");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder as the device-service proxy, then asks it for a second binder
            // that is wrapped as the card interface.
            mAidlDeviceService = AidlDeviceService.Stub
                    .asInterface(service);
            try {
                nfcCard = AidlNFCCard.Stub.asInterface(mAidlDeviceService.getNFCCard());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };
}
