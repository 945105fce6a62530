/*
 * Covers collecting money by showing a QR code. showCode opens the pay screen with an amount in
 * fen, switches to the QR tab, waits for the image and decodes its pixels back into the code URL
 * with ZXing. customerPays acts as the customer's phone by GETting that URL with a pay_type.
 * outcome and assertStillPending move the main looper's clock on so the screen's delayed polls
 * run, then look for the activity it starts. shown flattens that intent into one string, and the
 * tests compare it for the paid, closed and failed cases. RefundJobTest and other tests in the
 * package can reach these helpers because they are static.
 */
package com.evvifen.skw.stall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.common.OrderDetailActivity;
import com.evvifen.skw.stall.controller.common.ResultFailActivity;
import com.evvifen.skw.stall.controller.pay.PayContainerActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.bean.dto.OrderDetailDto;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huiyi.ypos.usdk.MyService;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect by showing a QR code, and the pending, paid, closed and failed outcomes of the polling. */
public class QrPayJobTest extends AppTestBase {
    /**
     * Set in setUp before every test and used to build intents and request queues.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The camera permission and a bound terminal are set up before each test, ahead of any
        // screen being opened.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        bindTerminal();
    }

    /** Opens the pay screen for the amount, switches to the QR tab and returns the URL its QR image holds. */
    private PayContainerActivity showCode(long fen, String[] url) throws Exception {
        PayContainerActivity pay = start(PayContainerActivity.class,
                new Intent(app, PayContainerActivity.class).putExtra("totalFee", fen));
        click(pay, R.id.payContainer_nativePay);
        final ImageView qr = (ImageView) pay.findViewById(R.id.nativePay_qrcodeImg);
        waitFor("the QR image", () -> qr.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row, the format RGBLuminanceSource expects.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // PURE_BARCODE tells the reader that the image is only the code with no skew, which holds
        // for a generated bitmap.
        url[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        return pay;
    }

    /** Runs the clock on (the polls are posted with delays) until the screen starts the outcome. */
    static Intent outcome(final Activity pay) throws Exception {
        // The one-element array lets the lambda hand back the intent, since locals it captures
        // must be effectively final.
        final Intent[] next = new Intent[1];
        waitFor("the polled outcome", () -> {
            // Each check moves the paused main looper 500 ms ahead, which runs any poll that is
            // due, then asks whether a new activity was started; waitFor repeats this until one
            // appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(pay).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the clock on for ten seconds of polls and checks that the screen has not moved on. */
    static void assertStillPending(Activity pay) throws Exception {
        // 20 steps of 500 ms make the ten seconds; the 20 ms real sleep between steps gives work
        // on other threads wall-clock time before the next advance.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
        assertNull("still pending", shadowOf(pay).getNextStartedActivity());
    }

    /** The customer's phone paying the code (or confirming a held payment): a GET on the code_url with the channel. */
    static void customerPays(String url, int payType) throws Exception {
        // The \A delimiter makes next() return the whole response body at once.
        String body = new Scanner(new URL(url + "?pay_type=" + payType).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(body, body.contains("\"result\":0"));
    }

    /**
     * Builds "class title" followed by either the dto's payType, tradeType and totalFee, or errMsg
     * when there is no dto, e.g. "...OrderDetailActivity 支付成功 2 ALI_NATIVE 100".
     */
    static String shown(Intent done) {
        OrderDetailDto dto = done.getParcelableExtra("dto");
        return done.getComponent().getClassName() + " " + done.getStringExtra("title") + " "
                + (dto == null ? done.getStringExtra("errMsg") : dto.getPayType() + " " + dto.getTradeType() + " " + dto.getTotalFee());
    }

    @Test
    public void showQrCodeCollects() throws Exception {
        login();
        String[] url = new String[1];
        PayContainerActivity pay = showCode(880, url);
        // The code URL sits under the gateway's pay/7000 path, and 880 fen is shown as "¥ 8.8".
        assertTrue(url[0], url[0].startsWith(gateway.baseUrl() + "pay/7000"));
        assertEquals("¥ 8.8", ((TextView) pay.findViewById(R.id.nativePay_totalFee)).getText().toString());
        // The QR ticket is queued in MyService.jobs asynchronously; exactly one job must hold the
        // same URL the image encodes.
        waitFor("the QR ticket", () -> MyService.jobs.size() == 1);
        assertTrue(MyService.jobs.get(0).json.contains(url[0]));

        // Nothing is started before the customer pays, even after ten seconds of polling.
        assertStillPending(pay);
        customerPays(url[0], 1);
        // pay_type 1 shows up as trade type JSAPI.
        assertEquals(OrderDetailActivity.class.getName() + " 支付成功 1 JSAPI 880", shown(outcome(pay)));
    }

    @Test
    public void paymentOutcomes() throws Exception {
        login();
        String[] url = new String[1];
        PayContainerActivity pay = showCode(100, url);
        // pay_type 2 shows up as trade type ALI_NATIVE.
        customerPays(url[0], 2);
        assertEquals(OrderDetailActivity.class.getName() + " 支付成功 2 ALI_NATIVE 100", shown(outcome(pay)));

        pay = showCode(200, url);
        final String[] closed = new String[1];
        // Closes the order with the app's own request builder, taking the order number from the
        // URL's last path segment, e.g. ".../pay/7000123" gives "7000123".
        RequestQueueSingleton.getInstance(app).getRequestQueue().add(RequestGenerator.getOrderCloseRequest(0,
                url[0].substring(url[0].lastIndexOf('/') + 1), new SimpleListener() {
                    @Override
                    public void onResponse(String json) {
                        closed[0] = json;
                    }
                }, new SimpleErrorListener(app)));
        waitFor("the order closed", () -> closed[0] != null);
        assertEquals(ResultFailActivity.class.getName() + " 支付失败 交易已关闭", shown(outcome(pay)));

        pay = showCode(300, url);
        // pay_type 4 makes the payment fail; only the outcome is checked, so the body is not read.
        new URL(url[0] + "?pay_type=4").openStream().close();
        assertEquals(ResultFailActivity.class.getName() + " 支付失败 交易失败", shown(outcome(pay)));
    }
}
