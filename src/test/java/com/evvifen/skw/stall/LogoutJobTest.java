/*
 * Logs in, opens the main screen and confirms the quit dialog under the more tab. It then checks
 * that the background service was stopped, that the session is gone from both the app's login
 * manager and a freshly built one, and that the main screen is finishing. Last, it waits for the
 * push manager's log line confirming the client was closed.
 */
package com.evvifen.skw.stall;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.evvifen.skw.stall.controller.App;
import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.manager.LoginManager;
import com.evvifen.skw.stall.service.BackgroundService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 更多 -> 退出 -> 确定 closes the push client, stops the service, clears the session and exits. */
public class LogoutJobTest extends AppTestBase {

    @Test
    public void logoutClosesPushStopsServiceClearsSessionAndExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, login());
        click(main, R.id.main_tabMore);
        click(main, R.id.btn_quite);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出系统吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the positive button complete before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(App.getInstance().getLoginManager().isLogin());
        // The app's own manager and one built anew from the application are both checked, so both
        // the held session and the stored one must be cleared.
        assertFalse(new LoginManager(app).isLogin());
        assertTrue(main.isFinishing());
        waitFor("the push client closed", () -> {
            for (LogItem item : ShadowLog.getLogsForTag("GeTuiPushManager")) {
                if (item.msg.equals("----cid关闭成功")) {
                    return true;
                }
            }
            return false;
        });
    }
}
