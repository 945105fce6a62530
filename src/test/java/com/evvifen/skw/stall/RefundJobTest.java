/*
 * Exercises the refund screen end to end. pay creates a 10-yuan order through the app's request
 * builders, either a WeChat micro pay or a QR order paid with Alipay, and returns its trade
 * number. open and query fill in that number and wait for the refundable amount. refund fills in
 * the amount and store code, taps refund, and returns the next activity started. One test feeds
 * the trade number in through the camera, where frame draws it as a Code 128 barcode in a preview
 * buffer. The other tests check the amount filter, the local check toasts, the gateway's refusals
 * and the refund records list.
 */
package com.evvifen.skw.stall;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.common.RefundDetailActivity;
import com.evvifen.skw.stall.controller.common.ResultFailActivity;
import com.evvifen.skw.stall.controller.more.refund.RefundActivity;
import com.evvifen.skw.stall.controller.more.refund.RefundQueryActivity;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.meldano.framwork.android.lt.controller.CaptureActivity;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Refunds from the 更多 tab and an order's refund records; the refund checks. */
public class RefundJobTest extends AppTestBase {

    @Test
    public void refundsAScannedTradeNumber() throws Exception {
        // login() returns the intent that MainActivity is started with.
        MainActivity main = start(MainActivity.class, login());
        click(main, R.id.main_tabMore);
        click(main, R.id.ll_tkgl);
        // waitForStarted returns the intent the refund-management tap started, so the screen is
        // built the same way the app would build it.
        RefundActivity refund = start(RefundActivity.class, waitForStarted(main));
        // The order must exist before it is scanned and queried.
        String no = pay(false);

        click(refund, R.id.refund_tradeNoScan);
        // The scan intent is kept so the result can be delivered against the same request below.
        Intent scan = shadowOf(refund).getNextStartedActivity();
        // The permission is granted only after the refund screen has asked to scan, and before the
        // capture screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final CaptureActivity capture = start(CaptureActivity.class, scan);
        // The camera sits two private fields deep, so it is reached by reflection.
        Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(capture, "fragment"), "camera");
        // The frame is built at the camera's preview size, so its byte count matches what the
        // preview callback expects.
        shadowOf(camera).invokePreviewCallback(frame(no, camera.getParameters().getPreviewSize()));
        waitFor("the scan", capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The capture result is not routed back on its own, so it is handed to the refund screen
        // by hand.
        shadowOf(refund).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        assertEquals(no, text(refund, R.id.refund_tradeNo));

        query(refund);
        // The full 10 yuan is refundable, shown as "10.0" and prefilled as the refund amount.
        assertEquals("10.0", text(refund, R.id.refund_tradeFee));
        assertEquals("10.0", text(refund, R.id.refund_refundFee));
        Intent done = refund(refund, "4", STORE_PWD);
        RefundDetailActivity detail = start(RefundDetailActivity.class, done);
        assertEquals("退款成功", text(detail, R.id.refundDetail_title));
        assertEquals("¥4.0", text(detail, R.id.refundDetail_refundFee));
        assertEquals(no, text(detail, R.id.refundDetail_outTradeNo));
        // A WeChat micro pay gets the 微信订单号 label; the Alipay QR order in the next test gets
        // 支付宝订单号.
        assertEquals("微信订单号", text(detail, R.id.refundDetail_transactionId_title));
    }

    @Test
    public void listsTheRefundsOfAQrCodeOrder() throws Exception {
        login();
        String no = pay(true);
        RefundActivity refund = open(no);
        Intent done = refund(refund, "3", STORE_PWD);
        assertEquals("支付宝订单号", text(start(RefundDetailActivity.class, done), R.id.refundDetail_transactionId_title));

        // The top-bar button opens the refund records for the same trade number.
        click(refund, R.id.topbar_right);
        final RefundQueryActivity records = start(RefundQueryActivity.class, shadowOf(refund).getNextStartedActivity());
        assertEquals(no, text(records, R.id.refundQuery_tradeNo));
        click(records, R.id.refundQuery_submit);
        final ListView list = (ListView) records.findViewById(R.id.refundQuery_list);
        // The list fills in after a request, so the test polls until the one 3-yuan refund
        // appears.
        waitFor("the refund records", () -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("退款成功", ((TextView) row.findViewById(R.id.refundQueryItem_refundStatus)).getText().toString());
        assertEquals("¥ 3.0", ((TextView) row.findViewById(R.id.refundQueryItem_refundFee)).getText().toString());
    }

    @Test
    public void refundScreenFiltersAndChecksTheInput() throws Exception {
        login();
        RefundActivity refund = start(RefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
        EditText fee = (EditText) refund.findViewById(R.id.refund_refundFee);
        fee.setText("5");
        // Typing a point before "5" yields "0.5": the filter puts a 0 in front of a leading point.
        fee.getText().insert(0, ".");
        assertEquals("0.5", fee.getText().toString());
        fee.setText("12.34");
        // A third decimal is rejected, so the text stays at two places.
        fee.getText().append("5");
        assertEquals("12.34", fee.getText().toString());
        // Digits before the point are still accepted: "9" + "12.34" gives "912.34".
        fee.getText().insert(0, "9");
        assertEquals("912.34", fee.getText().toString());

        click(refund, R.id.refund_query);
        // With an empty trade number the query is refused by a toast.
        assertEquals("请输入商户订单号", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.refund_tradeNo)).setText("3000123");
        // "3000123" fails the local trade-number check before any request is made.
        assertToast(refund, "1", STORE_PWD, "请输入正确的商户订单号");

        ((EditText) refund.findViewById(R.id.refund_tradeNo)).setText(pay(false));
        query(refund);
        // 0 is invalid, 10.01 is more than the 10.0 refundable, and an empty store code is refused
        // in turn.
        assertToast(refund, "0", STORE_PWD, "输入的退款金额无效");
        assertToast(refund, "10.01", STORE_PWD, "输入的退款金额超出了可退金额");
        assertToast(refund, "10", "", "请输入门店授权码");
        // None of the refused inputs started a screen.
        assertNull(shadowOf(refund).getNextStartedActivity());
    }

    @Test
    public void gatewayRefusesAWrongStoreCodeAndTooMuch() throws Exception {
        login();
        String no = pay(false);
        // Both screens are queried before any refund, so both show 10 yuan; after first refunds 6,
        // second's 10 passes the local check, but the gateway refuses with 1000 - 600 = 400 fen
        // left.
        RefundActivity first = open(no);
        RefundActivity second = open(no);
        // Earlier toasts are cleared so waitForToast sees only the gateway's reply.
        ShadowToast.reset();
        ((EditText) first.findViewById(R.id.refund_refundFee)).setText("10");
        ((EditText) first.findViewById(R.id.refund_superPwd)).setText("000000");
        click(first, R.id.refund_refund);
        assertEquals("无效退款授权码", waitForToast());

        refund(first, "6", STORE_PWD);
        Intent fail = refund(second, "10", STORE_PWD);
        assertEquals(ResultFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("退款金额超出可退金额 400 分", text(start(ResultFailActivity.class, fail), R.id.resultFail_status));
        // A fresh query shows the 4.0 left after the 6-yuan refund.
        assertEquals("4.0", text(open(no), R.id.refund_tradeFee));
    }

    /** Pays 10 yuan: a WeChat micro pay, or a QR-code order the customer pays with Alipay. */
    private static String pay(boolean byQrCode) throws Exception {
        // The one-element array lets the listener hand the reply back to this method.
        final String[] reply = new String[1];
        SimpleListener listener = new SimpleListener() {
            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        };
        SimpleErrorListener error = new SimpleErrorListener(RuntimeEnvironment.getApplication());
        // "1000" is in fen, which is 10 yuan; the micro pay uses a fixed customer payment code.
        RequestQueueSingleton.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().add(byQrCode
                ? RequestGenerator.getUnifPayNativeRequest("1000", listener, error)
                : RequestGenerator.getWxMicroPayRequest("1000", "134567890123456789", listener, error));
        waitFor("the payment", () -> reply[0] != null);
        JsonObject order = new Gson().fromJson(reply[0], JsonObject.class);
        if (byQrCode) {
            // Opening code_url with pay_type=2 pays the QR order with Alipay; the body is not
            // read.
            new URL(order.get("code_url").getAsString() + "?pay_type=2").openStream().close();
        }
        return order.get("out_trade_no").getAsString();
    }

    /**
     * Gives a refund screen already queried for the trade number, ready for refund().
     */
    private static RefundActivity open(String no) throws Exception {
        RefundActivity refund = start(RefundActivity.class, new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
        ((EditText) refund.findViewById(R.id.refund_tradeNo)).setText(no);
        query(refund);
        return refund;
    }

    private static void query(final RefundActivity refund) throws Exception {
        click(refund, R.id.refund_query);
        // A visible refund container marks the query's answer as having arrived.
        waitFor("the refundable amount", () -> refund.findViewById(R.id.refund_refundContainer).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns whichever screen the refund leads to, success detail or failure.
     */
    private static Intent refund(RefundActivity refund, String fee, String storeCode) throws Exception {
        ((EditText) refund.findViewById(R.id.refund_refundFee)).setText(fee);
        ((EditText) refund.findViewById(R.id.refund_superPwd)).setText(storeCode);
        click(refund, R.id.refund_refund);
        return waitForStarted(refund);
    }

    /**
     * The toast is read right after the click without waiting, so this holds only for checks the
     * screen makes before sending any request.
     */
    private static void assertToast(RefundActivity refund, String fee, String storeCode, String toast) {
        ((EditText) refund.findViewById(R.id.refund_refundFee)).setText(fee);
        ((EditText) refund.findViewById(R.id.refund_superPwd)).setText(storeCode);
        click(refund, R.id.refund_refund);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An NV21 camera frame showing the text as a Code 128 barcode. */
    private static byte[] frame(String text, Camera.Size size) {
        // The bars are encoded w - 40 wide and h / 3 tall, then placed h / 3 from the top and 20
        // px from the left, which leaves a 20 px margin on each side.
        int w = size.width, h = size.height;
        BitMatrix bars = new Code128Writer().encode(text, BarcodeFormat.CODE_128, w - 40, h / 3);
        // An NV21 buffer is w*h luma bytes followed by w*h/2 chroma bytes, for example 640x480
        // gives 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // Filling with 255 makes the luma plane white, so only the bars are dark.
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    // Bars are written only into the first w*h bytes, the luma plane; for example,
                    // at 640x480 they occupy rows 160 to 319.
                    frame[(y + h / 3) * w + x + 20] = 0;
                }
            }
        }
        return frame;
    }
}
