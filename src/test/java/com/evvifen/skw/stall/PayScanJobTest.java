/*
 * Tests collecting by scanning a pay code and printing receipts on the POS service. scan() logs
 * in, types the amount on the main screen's keypad, opens the pay screen and feeds a camera frame
 * holding a Code 128 barcode to the scanner's preview callback. payWith() skips the camera and
 * hands a decoded code straight to the pay screen. Before each test, setUp grants the camera
 * permission and rebinds the POS service with an empty job list, so printed jobs are counted from
 * zero.
 */
package com.evvifen.skw.stall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.evvifen.android.zxing.lt.CaptureFragment;
import com.evvifen.skw.stall.controller.MainActivity;
import com.evvifen.skw.stall.controller.common.OrderDetailActivity;
import com.evvifen.skw.stall.controller.common.ResultFailActivity;
import com.evvifen.skw.stall.controller.pay.PayContainerActivity;
import com.evvifen.skw.stall.model.bean.dto.OrderDetailDto;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.huiyi.ypos.usdk.MyService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static com.evvifen.skw.stall.QrPayJobTest.assertStillPending;
import static com.evvifen.skw.stall.QrPayJobTest.customerPays;
import static com.evvifen.skw.stall.QrPayJobTest.outcome;
import static com.evvifen.skw.stall.QrPayJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collecting by scanning the customer's pay code, and POS printing of receipts. */
public class PayScanJobTest extends AppTestBase {
    /**
     * Indexed by the digit's value: in keys(), '5' - '0' is 5, which picks btn5.
     */
    private static final int[] DIGITS = {R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4,
            R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        bindTerminal();
    }

    /** Presses the keypad keys ('.' point, 'D' Del) and returns the amount shown. */
    private static String keys(Activity main, String typed) {
        for (char c : typed.toCharArray()) {
            click(main, c == '.' ? R.id.btnPoint : c == 'D' ? R.id.btnDel : DIGITS[c - '0']);
        }
        return ((TextView) main.findViewById(R.id.pay_num)).getText().toString();
    }

    /** A 640x480 NV21 camera frame showing the code as a Code 128 barcode. */
    private static byte[] frame(String code) {
        // The 560x200 barcode is smaller than the 640x480 frame, so it fits inside with a margin
        // on every side.
        BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, 560, 200);
        // NV21 holds a full-size luma plane followed by interleaved chroma at half the rows:
        // 640*480 = 307200 Y bytes plus 153600 VU bytes, 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 255);
        // Luma 255 makes the picture white, and the chroma bytes from offset 307200 on are set to
        // the neutral 128, so the frame has no colour.
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 560; x++) {
                if (bars.get(x, y)) {
                    // Dark bars get luma 0 at row 140+y and column 40+x, which centres the
                    // barcode: 40+560+40 = 640 across and 140+200+140 = 480 down.
                    nv21[(140 + y) * 640 + 40 + x] = 0;
                }
            }
        }
        return nv21;
    }

    /** Logs in, types the amount on 收款's keypad, opens the pay screen and shows the code to its scanner. */
    private static PayContainerActivity scan(String amount, String code) throws Exception {
        MainActivity main = start(MainActivity.class, login());
        keys(main, amount);
        click(main, R.id.pay);
        PayContainerActivity pay = start(PayContainerActivity.class, shadowOf(main).getNextStartedActivity());
        CaptureFragment scanner = ReflectionHelpers.getField(pay, "microPayFragment");
        // The scanner fragment and its camera are private, so they are read by reflection.
        // Robolectric then calls the preview callback registered on that camera with this frame,
        // and the decoder sees the barcode as if the camera had captured it.
        shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).invokePreviewCallback(frame(code));
        return pay;
    }

    private Intent payWith(String code) throws Exception {
        // totalFee is in hundredths, as keypadAmountRules shows with 3.56 sent as 356.
        PayContainerActivity pay = start(PayContainerActivity.class,
                new Intent(app, PayContainerActivity.class).putExtra("totalFee", 100L));
        // Calling handleDecode directly gives the pay screen a decoded code without the camera, so
        // each channel case runs on a fresh screen with the same amount.
        pay.handleDecode(new Result(code, null, null, BarcodeFormat.CODE_128), null);
        return waitForStarted(pay);
    }

    private static String channel(Intent done) {
        OrderDetailDto dto = done.getParcelableExtra("dto");
        // A success carries the order as a dto and is reduced to its pay type and trade type; a
        // rejection carries only an error message.
        return dto == null ? done.getStringExtra("errMsg") : dto.getPayType() + " " + dto.getTradeType();
    }

    @Test
    public void scanPayCodeCollects() throws Exception {
        PayContainerActivity pay = scan("12.5", "134567890123456789");

        Intent done = waitForStarted(pay);
        assertEquals(OrderDetailActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("支付成功", done.getStringExtra("title"));
        assertEquals("1 MICROPAY", channel(done));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init callback is fired by hand so that the speech the screen queued is spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("微信收款12.5元", shadowOf(tts).getLastSpokenText());

        OrderDetailDto dto = done.getParcelableExtra("dto");
        start(OrderDetailActivity.class, done);
        // setUp cleared the job list, so exactly one job is the receipt printed when the detail
        // screen opened.
        waitFor("the receipt", () -> MyService.jobs.size() == 1);
        String receipt = MyService.jobs.get(0).json;
        assertTrue(receipt, receipt.contains(dto.getOutTradeNo()) && receipt.contains("实收金额: ¥ 12.5"));
    }

    @Test
    public void heldPaymentIsPolledUntilConfirmed() throws Exception {
        // The gateway's private order list is read by reflection; its size before the scan lets
        // the new order be found at that index.
        List<?> orders = ReflectionHelpers.getField(gateway, "orders");
        int before = orders.size();
        PayContainerActivity pay = scan("1500", "134567890123456789");

        // Above the account's password-free limit the gateway holds the payment; the screen polls.
        waitFor("the held payment", () -> orders.size() > before);
        // The held order's number is what the customer-side request confirms, and the finished
        // detail must carry the same number.
        String held = ReflectionHelpers.getField(orders.get(before), "no");
        assertStillPending(pay);
        customerPays(gateway.baseUrl() + "pay/" + held, 1);
        Intent done = outcome(pay);
        // The 1500 typed on the keypad reaches the outcome as 150000, in hundredths.
        assertEquals(OrderDetailActivity.class.getName() + " 支付成功 1 MICROPAY 150000", shown(done));
        assertEquals(held, ((OrderDetailDto) done.getParcelableExtra("dto")).getOutTradeNo());
    }

    @Test
    public void keypadAmountRules() throws Exception {
        MainActivity main = start(MainActivity.class, login());
        click(main, R.id.pay);
        assertEquals("请输入收款金额！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The keypad keeps its state across keys() calls, so each expected value follows from the
        // one before. The sixth digit of 123456 leaves 12345.00, Del then returns to 0.00, and
        // leading zeros stay 0.00.
        assertEquals("12345.00", keys(main, "123456"));
        assertEquals("0.00", keys(main, "D"));
        assertEquals("0.00", keys(main, "00"));
        assertEquals("7.00", keys(main, "7"));
        assertEquals("70.00", keys(main, "0"));
        assertEquals("0.00", keys(main, "D0.0"));
        assertEquals("0.05", keys(main, "05"));
        // Del then 3.5 gives 3.50. In ".67" the second point is ignored, 6 fills the second
        // decimal and 7 is dropped, giving 3.56.
        assertEquals("3.50", keys(main, "D3.5"));
        assertEquals("3.56", keys(main, ".67"));
        click(main, R.id.pay);
        assertEquals(356L, shadowOf(main).getNextStartedActivity().getLongExtra("totalFee", 0));
    }

    @Test
    public void payCodeChannelRule() throws Exception {
        login();
        // Only the code changes between calls. The asserts fix 18-digit codes starting 10 and 15
        // as type 1, a 16-digit code starting 25 and a 24-digit one starting 30 as type 2, and a
        // 19-digit code starting 62 as type 4.
        assertEquals("1 MICROPAY", channel(payWith("100000000000000000")));
        assertEquals("1 MICROPAY", channel(payWith("159999999999999999")));
        assertEquals("2 ALI_MICROPAY", channel(payWith("2500000000000000")));
        assertEquals("2 ALI_MICROPAY", channel(payWith("300000000000000000000000")));
        assertEquals("4 UNIONPAY_MICROPAY", channel(payWith("6200000000000000000")));
        // A code starting 16 goes to the failure screen with its own message, and an empty code
        // gets a different one.
        Intent rejected = payWith("1600000000000000000");
        assertEquals(ResultFailActivity.class.getName(), rejected.getComponent().getClassName());
        assertEquals("付款码无效", channel(rejected));
        assertEquals("请使用微信、支付宝或银联付款码付款", channel(payWith("")));
    }

    @Test
    public void posPrinting() throws Exception {
        login();
        OrderDetailDto dto = new OrderDetailDto(2, "2000123", "5000123", "9000123", "ALI_MICROPAY",
                System.currentTimeMillis(), "880", "0", "0");
        OrderDetailActivity detail = start(OrderDetailActivity.class,
                new Intent(app, OrderDetailActivity.class).putExtra("dto", dto).putExtra("title", "订单详情"));
        // Opening the detail screen prints once; the reprint adds a second job with one bitmap
        // whose text carries the dto's 9000123.
        waitFor("the receipt on open", () -> MyService.jobs.size() == 1);
        click(detail, R.id.orderDetail_rePrint);
        waitFor("the reprint", () -> MyService.jobs.size() == 2);
        assertEquals(1, MyService.jobs.get(1).bitmapCount);
        assertTrue(MyService.jobs.get(1).json.contains("9000123"));

        // With the paper flag off, the reprint must toast and print nothing, leaving the job count
        // at 2.
        MyService.hasPaper = false;
        click(detail, R.id.orderDetail_rePrint);
        waitFor("the no-paper toast", () -> "打印状态不正常,请检查是否缺打印纸或没盖紧盖子".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, MyService.jobs.size());
    }
}
