/*
 * Robolectric test driving the about page opened from 更多 through one ordered flow: the version
 * label, the update check when current and when older, the install-permission detour and installer
 * intent, the hotline with permission denied then granted, the mail intent, the no-app toasts, and
 * a download that fails offline. Each step taps a view, waits for the dialog, toast or started
 * activity the page produces, and answers it. Changes made along the way, such as the lowered
 * versionName, granted permissions and checkActivities, stay in force for the later steps, so the
 * steps cannot be reordered freely.
 */
package com.evvifen.skw.stall;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.App;
import com.evvifen.skw.stall.controller.more.AboutActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about page from 更多: version, update check and upgrade, hotline, e-mail. */
@Config(application = AboutJobTest.DeviceApp.class)
public class AboutJobTest extends AppTestBase {

    /** The app as a device starts it when it targets SDK 24 or more: with the file-URI check on. */
    public static class DeviceApp extends App {
        /**
         * Replaces the application for this test so the VM policy is in place before the app
         * starts.
         */
        @Override
        public void onCreate() {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectFileUriExposure().penaltyDeathOnFileUriExposure().build());
            super.onCreate();
        }
    }

    /**
     * Reused both to check the permission request and to deliver the simulated result.
     */
    private static final String[] PHONE = {Manifest.permission.CALL_PHONE};

    /** Taps the version and returns the message of the dialog the gateway's answer brings. */
    private static String checkVersion(AboutActivity about) throws Exception {
        // Compared by identity, so a new dialog is noticed even when it shows the same message as
        // the last one.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(about, R.id.about_version);
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // Reads the message only after the new dialog has appeared.
        return message();
    }

    private static String message() {
        // Reads whichever alert dialog came last, so callers must first wait for the one they
        // expect.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void ok() {
        // Idling the main looper runs the work posted by the click before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutChecksUpdatesUpgradesCallsAndMails() throws Exception {
        // Reaches the page the same way the 更多 screen opens it.
        AboutActivity about = start(AboutActivity.class, StoreQrCodeJobTest.openFromMore(new Intent(), R.id.ll_about));
        // The label shows the installed versionName.
        assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());

        // With the installed version equal to the gateway's, the check reports nothing to upgrade.
        assertEquals("当前已经是最新版本,不需要升级", checkVersion(about));

        // An older install is offered the gateway's 1.0; it first needs the install permission.
        ShadowPackageManager pm = shadowOf(about.getPackageManager());
        // The manifest must declare REQUEST_INSTALL_PACKAGES before the install-permission flow
        // can be relied on.
        assertTrue(Arrays.asList(about.getPackageManager().getPackageInfo(about.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        // Lowering the installed name to 0.9 makes the gateway's 1.0 newer; segment by segment, 0
        // against 1 already decides it.
        pm.getInternalMutablePackageInfo(about.getPackageName()).versionName = "0.9";
        assertEquals("检查到新版本v1.0,是否升级", checkVersion(about));
        // Accepting while installs are not yet allowed leads to the permission explanation instead
        // of a download.
        ok();
        assertEquals("需要打开该应用的安装App权限，才能升级App", message());
        ok();
        // Confirming that explanation opens the system screen for unknown app sources.
        Intent settings = waitForStarted(about);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        pm.setCanRequestPackageInstalls(true);
        // Allowing installs and returning RESULT_OK resumes the upgrade, which then starts the
        // installer.
        shadowOf(about).receiveResult(settings, Activity.RESULT_OK, null);
        Intent install = waitForStarted(about);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is read back from the intent's path, so the download has been written
        // completely before the installer starts.
        assertEquals("stand-in upgrade package 1.0\n",
                new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));

        // The hotline: denied -> the fail path's toast; granted -> the call is placed.
        click(about, R.id.about_phone);
        // Calling goes through a confirmation dialog first.
        assertEquals("即将拨打热线电话：010-55550100", message());
        ok();
        // Without the phone permission, confirming requests it.
        assertArrayEquals(PHONE, shadowOf(about).getLastRequestedPermission().requestedPermissions);
        // Request code 100 is the one the page handles; a denied result must end in the toast.
        about.onRequestPermissionsResult(100, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开通话失败,请在设置中打开通话权限", waitForToast());
        // Granted app-wide, the next tap skips the request and goes straight to the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE);
        click(about, R.id.about_phone);
        ok();
        Intent call = waitForStarted(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled URI has the hyphens of the displayed number removed.
        assertEquals("tel:01055550100", call.getDataString());

        // Mail needs no permission or dialog; the tap starts the intent at once.
        click(about, R.id.about_email);
        Intent mail = waitForStarted(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:service@support.example", mail.getDataString());

        // A device with no mail or phone app: each tap says so, and the page stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(about, R.id.about_email);
        assertEquals("未找到邮件应用", ShadowToast.getTextOfLatestToast());
        click(about, R.id.about_phone);
        ok();
        // Waited for because the call starts only after the confirmation click is processed.
        waitFor("the no-dialer toast", () -> "未找到拨号应用".equals(ShadowToast.getTextOfLatestToast()));
        // The failed starts must leave the page open.
        assertFalse(about.isFinishing());

        // The network drops during the download: the progress dialog closes and says so.
        assertEquals("检查到新版本v1.0,是否升级", checkVersion(about));
        // Going offline after the update dialog appears but before accepting lets the check
        // succeed while the download fails.
        offline();
        ok();
        // The newest dialog after accepting is the download progress, kept to check it is closed
        // afterwards.
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitFor("the failed download", () -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Once the failure toast shows, the progress dialog must already be dismissed.
        assertFalse(progress.isShowing());
    }
}
