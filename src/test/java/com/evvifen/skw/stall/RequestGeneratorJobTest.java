/*
 * Checks the app's request builders against the gateway. call sends one builder's request through
 * the app's queue, waits for the reply and parses it. ok also requires result 0 and hands back
 * out_refund_no or out_trade_no, so later calls can refer to orders made earlier. The first test
 * runs builders in order, with payments before the queries, closes, reversals and refunds that use
 * their numbers. The second test rebuilds a request's sign by hand and shows that the gateway
 * accepts it and refuses one made with another key.
 */
package com.evvifen.skw.stall;

import android.content.Context;

import com.android.volley.Request;
import com.evvifen.skw.stall.http.CommonUrl;
import com.evvifen.skw.stall.http.RequestGenerator;
import com.evvifen.skw.stall.model.req.ReqOrderQuery;
import com.evvifen.skw.stall.model.req.ReqSyyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meldano.framwork.android.lt.http.RequestQueueSingleton;
import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.meldano.framwork.android.lt.util.TimeUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.TreeSet;
import java.util.function.BiFunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Every RequestGenerator builder gives a request the gateway answers; ReqBase's body and sign. */
public class RequestGeneratorJobTest extends AppTestBase {
    /**
     * Signing key used to build and to recompute the sign in the second test.
     */
    static final String KEY = "A1B2C3D4E5F60718293A4B5C6D7E8F90";
    /**
     * Customer payment codes passed to the WeChat and Alipay micro pay builders.
     */
    static final String WX_CODE = "134567890123456789", ALI_CODE = "281234567890123456";

    /** Sends a request made by the app's builders through the app's queue; returns the answer. */
    static JsonObject call(BiFunction<SimpleListener, SimpleErrorListener, SimpleRequest> builder) throws Exception {
        // The one-element array lets the listener hand the body back to this method.
        final String[] reply = new String[1];
        Context app = RuntimeEnvironment.getApplication();
        RequestQueueSingleton.getInstance(app).getRequestQueue().add(builder.apply(new SimpleListener() {
            @Override
            public void onResponse(String body) {
                reply[0] = body;
            }
        }, new SimpleErrorListener(app)));
        waitFor("the gateway's answer", () -> reply[0] != null);
        // Parsed into a generic JsonObject, so any answer's fields can be read.
        return new Gson().fromJson(reply[0], JsonObject.class);
    }

    /** call, expecting result 0; returns the answer's out_trade_no (or null). */
    static String ok(BiFunction<SimpleListener, SimpleErrorListener, SimpleRequest> builder) throws Exception {
        JsonObject r = call(builder);
        assertEquals(r.toString(), 0, r.get("result").getAsInt());
        // out_refund_no is checked first, so a refund call returns its refund number even if the
        // reply also carries a trade number.
        return r.has("out_refund_no") ? r.get("out_refund_no").getAsString()
                : r.has("out_trade_no") ? r.get("out_trade_no").getAsString() : null;
    }

    @Test
    public void everyBuilderIsAnswered() throws Exception {
        login();
        // Today's date serves as both ends of every date range.
        String d = TimeUtil.getFormatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        ok((l, e) -> RequestGenerator.getSyyLoginRequest(SYY_ID, SYY_PWD, l, e));
        ok((l, e) -> RequestGenerator.getVersionRequest("1.0", l, e));
        ok((l, e) -> RequestGenerator.getSyyUpdPwdRequest(SYY_PWD, SYY_PWD, l, e));
        ok((l, e) -> RequestGenerator.getPushClientUploadRequest("cid1", l, e));
        ok((l, e) -> RequestGenerator.getPushClientOpenRequest("cid1", l, e));
        ok((l, e) -> RequestGenerator.getPushClientCloseRequest("cid1", l, e));
        // The order numbers kept here feed the query, reverse, close and refund calls further
        // down, so these payments must run first.
        String wx = ok((l, e) -> RequestGenerator.getWxMicroPayRequest("100", WX_CODE, l, e));
        String ali = ok((l, e) -> RequestGenerator.getAliMicroPayRequest("200", ALI_CODE, l, e));
        ok((l, e) -> RequestGenerator.getUnionPayMicroPayRequest("300", "6212345678901234567", l, e));
        String qr = ok((l, e) -> RequestGenerator.getUnifPayNativeRequest("100", l, e));
        String wxQr = ok((l, e) -> RequestGenerator.getWxUnifiedOrderRequest("100", l, e));
        ok((l, e) -> RequestGenerator.getAliPreCreateRequest("100", l, e));
        ok((l, e) -> RequestGenerator.getUnifPayQueryRequest(qr, null, null, l, e));
        ok((l, e) -> RequestGenerator.getOrderQueryRequest(1, wx, null, null, l, e));
        // The close uses the WeChat QR order, a different order from the one queried just above.
        ok((l, e) -> RequestGenerator.getOrderCloseRequest(1, wxQr, l, e));
        ok((l, e) -> RequestGenerator.getOrderReverseRequest(2, ali, null, null, l, e));
        // Refunds 50 fen of the 100-fen WeChat order; the refund number is then queried.
        String refund = ok((l, e) -> RequestGenerator.getRefundRequest(1, wx, null, null, "50", STORE_PWD, l, e));
        ok((l, e) -> RequestGenerator.getRefundQueryRequest(1, wx, null, null, refund, null, null, l, e));
        ok((l, e) -> RequestGenerator.getQueryRefundListRequest(1, wx, d, d, l, e));
        ok((l, e) -> RequestGenerator.getQueryOrderTotal2Request(d, d, l, e));
        ok((l, e) -> RequestGenerator.getQueryOrderListRequest(1, d, d, "0", null, null, null, null, 20, 1, l, e));
        ok((l, e) -> RequestGenerator.getQueryDayReport2Request(d, d, l, e));
        ok((l, e) -> RequestGenerator.getQueryDayReportRequest(1, d, d, l, e));
        ok((l, e) -> RequestGenerator.getStoreQrCodeRequest(l, e));
        // Uses call rather than ok so the total's fields can be checked, formatted as result,
        // total_fee and refund_count, e.g. "0 100 1".
        JsonObject total = call((l, e) -> RequestGenerator.getQueryOrderTotalRequest(1, d, d, l, e));
        assertEquals("0 100 1", total.get("result") + " " + total.get("total_fee").getAsString()
                + " " + total.get("refund_count").getAsString());
    }

    @Test
    public void bodyIsSignedAndAWrongSignIsRefused() throws Exception {
        // A stale sign is replaced, a null field left out, an empty one sent but not signed.
        ReqOrderQuery req = new ReqOrderQuery("wx1001", "1900001001", "st1001", SYY_ID, 1, "1000X", "", null, "stale");
        // Passing KEY makes convertToJson add the sign.
        JsonObject body = new Gson().fromJson(req.convertToJson(KEY), JsonObject.class);
        // The sorted key set holds the empty pass_trade_no and a sign, but nothing for the null
        // field.
        assertEquals("[appid, mch_id, out_trade_no, pass_trade_no, pay_type, sign, store_appid, syy_id]",
                new TreeSet<>(body.keySet()).toString());
        // The signed string lists the non-empty fields in name order, leaves out pass_trade_no and
        // sign, and ends with the key.
        String plain = "appid=wx1001&mch_id=1900001001&out_trade_no=1000X&pay_type=1&store_appid=st1001&syy_id=1001&key=" + KEY;
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes("UTF-8"));
        // %032X prints the MD5 as upper-case hex padded to 32 digits, so leading zero bytes are
        // kept.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), body.get("sign").getAsString());
        // With a null key no sign field is added.
        assertFalse(new Gson().fromJson(new ReqSyyLogin(SYY_ID, SYY_PWD).convertToJson(null), JsonObject.class).has("sign"));

        // The gateway takes the sign (then finds no such order, -5) and refuses one made with another key.
        for (String[] k : new String[][]{{KEY, "-5"}, {"0F1E2D3C4B5A69788796A5B4C3D2E1F0", "-10"}}) {
            // SimpleRequest is built directly so the test can choose the signing key.
            JsonObject r = call((l, e) -> new SimpleRequest(Request.Method.POST, CommonUrl.orderQuery, req, k[0], l, e));
            assertEquals(k[1], r.get("result").getAsString());
        }
    }
}
