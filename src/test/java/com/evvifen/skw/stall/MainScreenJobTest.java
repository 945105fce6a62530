/*
 * Logs in, opens the main screen and clicks each of the four tabs, ending back on the pay tab.
 * After every click it checks which fragment is visible and what its top-bar title says. It then
 * checks that BackgroundService is among the started services and waits for the push manager's log
 * line reporting the device online.
 */
package com.evvifen.skw.stall;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.more.MoreFragment;
import com.evvifen.skw.stall.controller.pay.PayFragment;
import com.evvifen.skw.stall.controller.statistics.StatisticsFragment;
import com.evvifen.skw.stall.controller.waste.WasteFragment;
import com.evvifen.skw.stall.service.BackgroundService;
import com.meldano.framwork.android.lt.util.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs; opening it reports the device online and starts the voice service. */
public class MainScreenJobTest extends AppTestBase {

    /** The one fragment shown, checked by its class and topbar title. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type, String title) {
        // assertNull fails if a second visible fragment turns up, so exactly one must be showing;
        // if none is, shown stays null and the class check below throws.
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                assertNull(shown);
                shown = f;
            }
        }
        assertEquals(type, shown.getClass());
        assertEquals(title, ((TextView) shown.getView().findViewById(com.meldano.framwork.android.lt.R.id.topbar_title)).getText().toString());
    }

    @Test
    public void mainScreenSwitchesTabsGoesOnlineAndStartsVoiceService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = login();
        // Written with commit(), so the value is stored before MainActivity is started on the next
        // line.
        SPUtil.getSP(app).edit().putBoolean("switch_voice_force", true).commit();
        MainActivity main = start(MainActivity.class, intent);
        // The pay tab's title is the app name, so the expected text comes from the string
        // resource.
        assertShown(main, PayFragment.class, app.getString(R.string.app_name));
        click(main, R.id.main_tabWaste);
        assertShown(main, WasteFragment.class, "流水");
        click(main, R.id.main_tabStatistics);
        assertShown(main, StatisticsFragment.class, "统计");
        click(main, R.id.main_tabMore);
        assertShown(main, MoreFragment.class, "更多");
        click(main, R.id.main_tabPay);
        assertShown(main, PayFragment.class, app.getString(R.string.app_name));

        boolean started = false;
        // Every service start recorded for the application is scanned, so the order of the starts
        // doesn't matter.
        for (Intent service : shadowOf(app).getAllStartedServices()) {
            started |= BackgroundService.class.getName().equals(service.getComponent().getClassName());
        }
        assertTrue(started);
        waitFor("the device online", () -> {
            for (LogItem item : ShadowLog.getLogsForTag("GeTuiPushManager")) {
                if (item.msg.equals("----cid开通成功")) {
                    return true;
                }
            }
            return false;
        });
    }
}
