/*
 * Main screen with four tab fragments made once and switched by hiding and showing them, so each
 * keeps its state while another tab is on screen. The radio group's checked id maps to an index
 * into fragments, and showTab records that index in current. Opening the screen also reports the
 * push client id when one exists, and starts BackgroundService when the saved voice switch is on.
 */
package com.evvifen.skw.stall.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.meldano.framwork.android.lt.util.SPUtil;
import com.evvifen.skw.stall.R;
import com.evvifen.skw.stall.controller.more.MoreFragment;
import com.evvifen.skw.stall.controller.pay.PayFragment;
import com.evvifen.skw.stall.controller.statistics.StatisticsFragment;
import com.evvifen.skw.stall.controller.waste.WasteFragment;
import com.evvifen.skw.stall.manager.GeTuiPushManager;
import com.evvifen.skw.stall.service.BackgroundService;
import com.igexin.sdk.PushManager;

/**
 * The main screen: four tabs (收款, 流水, 统计, 更多), the first shown on open. Opening it tells
 * the push server the device is online and starts the voice service when it was switched on.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Fragment[] fragments;
    /**
     * -1 means no tab is shown yet, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Null until the push SDK has a client id; in that case nothing is reported on this open.
        String clientid = PushManager.getInstance().getClientid(context);
        if (null != clientid) {
            GeTuiPushManager.doPushClientOpen(context, clientid);
        }
        // The preference defaults to false, so the service starts only once the switch has been
        // saved as on.
        if (SPUtil.getSP(context).getBoolean("switch_voice_force", false)) {
            startService(new Intent(context, BackgroundService.class));
        }
    }

    @Override
    protected void initView() {
        fragments = new Fragment[]{PayFragment.getInstance(), WasteFragment.getInstance(),
                StatisticsFragment.getInstance(), MoreFragment.getInstance()};
        showTab(0);
    }

    @Override
    protected void setListener() {
        ((RadioGroup) findViewById(R.id.main_tabs)).setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the four tab buttons leaves the shown tab unchanged.
        switch (checkedId) {
            case R.id.main_tabPay:
                showTab(0);
                break;
            case R.id.main_tabWaste:
                showTab(1);
                break;
            case R.id.main_tabStatistics:
                showTab(2);
                break;
            case R.id.main_tabMore:
                showTab(3);
                break;
        }
    }

    private void showTab(int index) {
        // Without this check, re-selecting the current tab would hide and show the same fragment
        // in one transaction.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // A fragment is added to main_container only the first time. After that it is only shown.
        // For example, going from tab 0 to tab 2 hides 0 and adds 2, and going back to 0 hides 2
        // and shows 0.
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.main_container, fragments[index]);
        }
        // Does not throw if the activity's state has already been saved, but the tab switch may
        // then be lost on restore.
        transaction.commitAllowingStateLoss();
        current = index;
    }
}
