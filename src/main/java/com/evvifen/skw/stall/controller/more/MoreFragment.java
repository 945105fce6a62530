/*
 * Builds the "more" tab: it shows the stored user name and sets each row to open a screen for
 * password change, refunds, the store QR code, about, or voice. The quit button asks for
 * confirmation in a dialog. It then closes the push client, stops BackgroundService, clears the
 * login through loginManager and exits every activity through ActivityUtil. All the wiring happens
 * in onViewCreated, so the layout inflated in onCreateView must contain every id looked up there.
 */
package com.evvifen.skw.stall.controller.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldano.framwork.android.lt.util.ActivityUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.BaseFragment;
import com.evvifen.skw.stall.controller.more.refund.RefundActivity;
import com.evvifen.skw.stall.controller.more.voice.VoiceActivity;
import com.evvifen.skw.stall.manager.GeTuiPushManager;
import com.evvifen.skw.stall.service.BackgroundService;
import com.igexin.sdk.PushManager;

public class MoreFragment extends BaseFragment {

    /**
     * This creates the fragment with an empty arguments bundle; nothing in this class reads it.
     */
    public static MoreFragment getInstance() {
        MoreFragment cf = new MoreFragment();
        Bundle b = new Bundle();
        cf.setArguments(b);
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vTopbar.setTitle("更多").setLeftHidden(true);

        TextView tvSyyName = view.findViewById(R.id.tv_syy_name);
        // The name is read from loginManager once each time the view is created, so a later change
        // shows only after the view is rebuilt.
        tvSyyName.setText(loginManager.getSyyName());


        LinearLayout ll_xgmm = view.findViewById(R.id.ll_xgmm);
        ll_xgmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, PwdModifyActivity.class);
                startActivity(it);
            }
        });

        LinearLayout ll_tkgl = (LinearLayout) view.findViewById(R.id.ll_tkgl);
        ll_tkgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, RefundActivity.class);
                startActivity(it);
            }
        });

        LinearLayout ll_storeQrCode = (LinearLayout) view.findViewById(R.id.ll_storeQrCode);
        ll_storeQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, StoreQrCodeActivity.class);
                startActivity(it);
            }
        });
        LinearLayout ll_about = view.findViewById(R.id.ll_about);
        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, AboutActivity.class);
                startActivity(it);
            }
        });
        LinearLayout ll_voice = (LinearLayout) view.findViewById(R.id.ll_voice);
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, VoiceActivity.class);
                startActivity(it);
            }
        });


        Button btn_quite = (Button) view.findViewById(R.id.btn_quite);
        btn_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built on activity, while the steps inside use context.
                AlertDialog ad = new AlertDialog.Builder(activity)
                        .setTitle("退出").setMessage("确定退出系统吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The push client is closed only when the SDK has a client ID,
                                // matching the upload after login in LoginActivity.
                                String clientid = PushManager.getInstance().getClientid(context);
                                if(null != clientid) {
                                    GeTuiPushManager.doPushClientClose(context, clientid);
                                }


                                // The order is: close the push client, stop the service, clear the
                                // session, then close every activity, with exitApp last.
                                Intent intent = new Intent(context,BackgroundService.class);
                                context.stopService(intent);

                                loginManager.logout();
                                ActivityUtil.getInstance().exitApp();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel does nothing beyond the dialog's own dismissal.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();


            }
        });
    }

    @Override
    protected void initView(View view) {

    }
}
