package com.evvifen.skw.stall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.login.LoginActivity;
import com.evvifen.skw.stall.gateway.GatewayServer;
import com.huiyi.ypos.usdk.MyService;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the gateway stand-in on 127.0.0.1 (each test class gets
 * a JVM of its own, see the pom, so the host setting is read afresh).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String SYY_ID = "1001";
    protected static final String SYY_PWD = "123456";
    protected static final String STORE_PWD = "888888";

    protected static GatewayServer gateway;

    @BeforeClass
    public static void startGateway() throws Exception {
        gateway = GatewayServer.start(0);
        System.setProperty("skw.host", gateway.baseUrl());
        System.setProperty("skw.host.push", gateway.baseUrl());
    }

    @AfterClass
    public static void stopGateway() {
        gateway.stop();
    }

    /** Takes the gateway off the network; the returned step serves the same gateway on its port again. */
    protected static Callable<HttpServer> offline() {
        InetSocketAddress address = new InetSocketAddress("127.0.0.1", URI.create(gateway.baseUrl()).getPort());
        gateway.stop();
        return () -> {
            HttpServer server = HttpServer.create(address, 0);
            server.createContext("/", gateway);
            server.start();
            return server;
        };
    }

    /** Runs the main looper until the condition holds (the gateway answers on other threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits until the activity starts another screen and returns its intent. */
    protected static Intent waitForStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor("a started activity", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    protected static String waitForToast() throws Exception {
        waitFor("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the cashier's id and password on the login screen and presses 登录. */
    protected static void typeLogin(Activity login, String id, String pwd, boolean agree) {
        ((EditText) login.findViewById(R.id.et_syy_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_syy_pwd)).setText(pwd);
        ((SwitchCompat) login.findViewById(R.id.login_agreementSelect)).setChecked(agree);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in through the login screen, as a cashier does, and returns the main screen's intent. */
    protected static Intent login() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        typeLogin(controller.get(), SYY_ID, SYY_PWD, true);
        Intent main = waitForStarted(controller.get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return main;
    }

    /** Maps the terminal's device service to the POS stand-in, with paper and no printed jobs yet. */
    protected static void bindTerminal() {
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.huiyi.ypos.usdk", "com.huiyi.ypos.usdk.MyService"), new MyService().onBind(null));
        MyService.hasPaper = true;
        MyService.jobs.clear();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
