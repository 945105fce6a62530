/*
 * Exercises the login screen as the home screen launches it: the version check and its upgrade
 * dialog, a successful login with its stored session and push client id upload, the agreement
 * page, and the field checks. A listener on the app's shared request queue records each finished
 * request as its URL and body. sent() searches those records, so a test can wait until a given
 * request has been answered. launch() resolves the launcher entry, starts it and waits for the
 * version request; tests of local rules start the screen directly.
 */
package com.evvifen.skw.stall;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.Request;
import com.evvifen.skw.stall.controller.login.AgreementActivity;
import com.evvifen.skw.stall.controller.login.LoginActivity;
import com.evvifen.skw.stall.http.CommonUrl;
import com.evvifen.skw.stall.manager.LoginManager;
import com.igexin.sdk.PushManager;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.util.CommonUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's login screen with its version check, logging in, the agreement page;
 * and the rules they rest on. The successful login runs first (methods in name order):
 * RequestGenerator keeps the first App's LoginManager, which must be the one that logged in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginScreenJobTest extends AppTestBase {

    /**
     * Robolectric builds a fresh application for each test, and JUnit a fresh instance of this
     * class, so both fields start anew.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** URL and body of each request the app's queue finished. */
    private final List<String> answered = new CopyOnWriteArrayList<>();

    /**
     * Must run before the screen sends anything, because requests that finished earlier are not
     * recorded. Each call adds another listener to the singleton queue, which writes into this
     * instance's list.
     */
    private void listen() {
        RequestQueueSingleton.getInstance(app).getRequestQueue().addRequestFinishedListener((Request<Object> r) -> {
            try {
                // The body is decoded as UTF-8 so that a field can be matched with contains; the
                // checked encoding exception is rethrown unchecked because the listener cannot
                // throw it.
                answered.add(r.getUrl() + " " + new String(r.getBody(), "UTF-8"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    private LoginActivity launch() throws Exception {
        listen();
        // Built the way the home screen builds it, so the test also checks that the manifest's
        // launcher entry is the login screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        LoginActivity login = start(LoginActivity.class, launcher.setClassName(app, info.activityInfo.name));
        // The version request goes out as the screen starts; waiting for its answer lets every
        // caller assert after the check has settled, whether or not it shows a dialog.
        waitFor("the version answer", () -> sent(CommonUrl.version, ""));
        return login;
    }

    private boolean sent(String url, String bodyPart) {
        for (String r : answered) {
            // Matching on the URL plus a space keeps a longer URL that starts with the same text
            // from counting as this one.
            if (r.startsWith(url + " ") && r.contains(bodyPart)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginStoresSessionUploadsClientIdAndOpensMain() throws Exception {
        listen();
        login();
        // A separately built LoginManager must also see the login, which the instance held by the
        // app alone would not prove.
        LoginManager stored = new LoginManager(app);
        assertTrue(stored.isLogin());
        assertEquals(SYY_ID, stored.getSyyId());
        String cid = PushManager.getInstance().getClientid(app);
        // The cid is matched in quotes, as a string value inside the upload body.
        waitFor("the client id upload", () -> sent(CommonUrl.pushClientUpload, "\"" + cid + "\""));
        boolean ok = false;
        for (LogItem item : ShadowLog.getLogsForTag("GeTuiPushManager")) {
            ok |= item.msg.equals("----cid上报成功");
        }
        assertTrue(ok);
    }

    @Test
    public void startOffersUpgradeWhenServerVersionIsNewer() throws Exception {
        // Lowering the installed version to 0.9 before launch makes the gateway's 1.0 the newer
        // one, which brings up the dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        LoginActivity login = launch();
        assertEquals("登录", ((TextView) login.findViewById(com.meldano.framwork.android.lt.R.id.topbar_title)).getText().toString());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检查到新版本v1.0,是否升级", shadowOf(dialog).getMessage().toString());
        assertEquals("升级", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Declining must only close the dialog and leave the login screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void ruleScreenResumesOnlyWhenStarted() throws Exception {
        listen();
        int[] resumed = {0};
        // A dynamic proxy implements the whole callback interface, so only onActivityResumed needs
        // counting; returning null suits every callback, since they all return void.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    resumed[0] += method.getName().equals("onActivityResumed") ? 1 : 0;
                    return null;
                }));
        // create() alone must not resume the screen; after start().resume() the count must be
        // exactly one.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).create();
        assertEquals(0, resumed[0]);
        login.start().resume();
        assertEquals(1, resumed[0]);
        waitFor("the version answer", () -> sent(CommonUrl.version, ""));
    }

    @Test
    public void openAgreementPageFromLoginScreen() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_agreement);
        Intent it = shadowOf(login).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), it.getComponent().getClassName());
        AgreementActivity page = start(AgreementActivity.class, it);
        assertEquals("用户隐私协议", ((TextView) page.findViewById(com.meldano.framwork.android.lt.R.id.topbar_title)).getText().toString());
        assertEquals("http://www.vendor.example/ios_agreement_skw.html",
                shadowOf((WebView) page.findViewById(R.id.agreement_show)).getLastLoadedUrl());
    }

    @Test
    public void ruleLoginFieldChecksAndWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        typeLogin(login, "", SYY_PWD, true);
        // These three checks toast at once, so the latest toast is read without waiting. Each call
        // leaves the other inputs valid, so the toast shows which check fired.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        typeLogin(login, SYY_ID, "", true);
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        typeLogin(login, SYY_ID, SYY_PWD, false);
        assertEquals("请阅读并同意《用户隐私协议》", ShadowToast.getTextOfLatestToast());
        // Cleared so that waitForToast waits for the server's answer instead of returning the
        // agreement toast already recorded.
        ShadowToast.reset();
        typeLogin(login, SYY_ID, "654321", true);
        assertEquals("收银员登录失败", waitForToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void ruleUpgradeOfferedOnlyForNewerVersion() throws Exception {
        // These fix the comparison as numeric for each dot-separated part: 1.10 beats 1.9 because
        // 10 > 9, the extra .1 makes 1.0.1 newer, 2 is older than 10, and 1.0 equals 1.
        assertTrue(CommonUtil.compareVersion("1.10", "1.9") > 0);
        assertTrue(CommonUtil.compareVersion("1.0.1", "1.0") > 0);
        assertTrue(CommonUtil.compareVersion("2", "10") < 0);
        assertEquals(0, CommonUtil.compareVersion("1.0", "1"));
        // the installed 1.0 is what the gateway offers: no dialog
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
