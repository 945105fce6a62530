/*
 * Builds one ready-to-send SimpleRequest per server endpoint, pairing a request model with a
 * method code, the endpoint URL from CommonUrl, an optional key and the caller's listeners. Apart
 * from the fixed-address, login and version builders, each method copies the current appid, mchId,
 * storeAppid and syyId from the shared LoginManager into the model and passes the manager's key,
 * so the fields reflect whatever the manager holds at call time. Nothing here sends a request or
 * validates arguments; the caller takes the returned object and runs it.
 */
package com.evvifen.skw.stall.http;

import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.evvifen.skw.stall.controller.App;
import com.evvifen.skw.stall.manager.LoginManager;
import com.evvifen.skw.stall.model.Enums;
import com.evvifen.skw.stall.model.req.ReqAliMicroPay;
import com.evvifen.skw.stall.model.req.ReqAliPreCreate;
import com.evvifen.skw.stall.model.req.ReqOrderClose;
import com.evvifen.skw.stall.model.req.ReqOrderQuery;
import com.evvifen.skw.stall.model.req.ReqOrderReverse;
import com.evvifen.skw.stall.model.req.ReqPushClientClose;
import com.evvifen.skw.stall.model.req.ReqPushClientOpen;
import com.evvifen.skw.stall.model.req.ReqPushClientUpload;
import com.evvifen.skw.stall.model.req.ReqQueryDayReport;
import com.evvifen.skw.stall.model.req.ReqQueryDayReport2;
import com.evvifen.skw.stall.model.req.ReqQueryOrderList;
import com.evvifen.skw.stall.model.req.ReqQueryOrderTotal;
import com.evvifen.skw.stall.model.req.ReqQueryOrderTotal2;
import com.evvifen.skw.stall.model.req.ReqQueryRefundList;
import com.evvifen.skw.stall.model.req.ReqRefund;
import com.evvifen.skw.stall.model.req.ReqRefundQuery;
import com.evvifen.skw.stall.model.req.ReqStoreQrCode;
import com.evvifen.skw.stall.model.req.ReqSyyLogin;
import com.evvifen.skw.stall.model.req.ReqSyyUpdPwd;
import com.evvifen.skw.stall.model.req.ReqUnifPayNative;
import com.evvifen.skw.stall.model.req.ReqUnifPayQuery;
import com.evvifen.skw.stall.model.req.ReqUnionPayMicroPay;
import com.evvifen.skw.stall.model.req.ReqVersion;
import com.evvifen.skw.stall.model.req.ReqWxMicroPay;
import com.evvifen.skw.stall.model.req.ReqWxUnifiedOrder;

/**
 * All members are static and the class keeps no per-request state, so builders can be called in
 * any order.
 */
public class RequestGenerator {

    /**
     * These are the method codes given as SimpleRequest's first argument; only the fixed-address
     * builder uses GET, and every other builder uses POST.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    /**
     * This is resolved once, when the class is first initialized, so App.getInstance() must
     * already work before any builder runs, including the builders that never read this field.
     * Each builder calls the getters afresh rather than caching their values here.
     */
    private static final LoginManager loginManager = App.getInstance().getLoginManager();

    /**
     * Both the request body and the key are null, so this GET carries no payload and no login
     * data.
     */
    public static SimpleRequest getBaiduRequest(SimpleListener listener, SimpleErrorListener errorListener) {
        return new SimpleRequest(GET, "https://www.baidu.com", null, null, listener, errorListener);
    }

    public static SimpleRequest getSyyLoginRequest(String loginId, String password, SimpleListener listener, SimpleErrorListener errorListener) {
        // Login sends only the typed credentials and passes a null key, so it does not depend on
        // any value stored in the login manager.
        ReqSyyLogin request = new ReqSyyLogin(loginId, password);
        return new SimpleRequest(POST, CommonUrl.syyLogin, request, null, listener, errorListener);
    }

    public static SimpleRequest getSyyUpdPwdRequest(String oldPwd, String newPwd, SimpleListener listener, SimpleErrorListener errorListener) {
        // The four identity getters are always passed first, in the order appid, mchId,
        // storeAppid, syyId, and every builder below repeats that order. Keep it when adding a
        // builder, since each request constructor takes them by position.
        ReqSyyUpdPwd request = new ReqSyyUpdPwd(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), oldPwd, newPwd, null);
        // The manager's key goes into SimpleRequest's fourth argument. It is read after the model
        // is built, but either order gives the same result.
        String key = loginManager.getKey();
        // The URL comes from CommonUrl, so the host is whatever system property was set when that
        // class loaded.
        return new SimpleRequest(POST, CommonUrl.syyUpdPwd, request, key, listener, errorListener);
    }

    /**
     * Upload, open and close send the same four identity fields plus cid. They differ only in
     * request type and endpoint, all on the push host.
     */
    public static SimpleRequest getPushClientUploadRequest(String cid, SimpleListener listener, SimpleErrorListener errorListener) {
        // cid is the only caller-supplied value here; the key is the same one the payment builders
        // use.
        ReqPushClientUpload request = new ReqPushClientUpload(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), cid);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientUpload, request, key, listener, errorListener);
    }

    public static SimpleRequest getPushClientOpenRequest(String cid, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqPushClientOpen request = new ReqPushClientOpen(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), cid);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientOpen, request, key, listener, errorListener);
    }

    public static SimpleRequest getPushClientCloseRequest(String cid, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqPushClientClose request = new ReqPushClientClose(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), cid);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientClose, request, key, listener, errorListener);
    }

    /**
     * The micro-pay builders (WeChat, Ali, UnionPay) take totalFee and authCode. wxUnifiedOrder,
     * aliPreCreate and unifPayNative take only totalFee.
     */
    public static SimpleRequest getWxMicroPayRequest(String totalFee, String authCode, SimpleListener listener, SimpleErrorListener errorListener) {
        // The trailing null fills the model's last constructor argument. Every builder that has
        // such a trailing argument passes null.
        ReqWxMicroPay request = new ReqWxMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, authCode, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.wxMicroPay, request, key, listener, errorListener);
    }

    /**
     * totalFee comes from the caller; nothing here generates or checks it.
     */
    public static SimpleRequest getWxUnifiedOrderRequest(String totalFee, SimpleListener listener, SimpleErrorListener errorListener) {
        // This matches the micro-pay builder without authCode, so the model takes one argument
        // fewer before the trailing null.
        ReqWxUnifiedOrder request = new ReqWxUnifiedOrder(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.wxUnifiedOrder, request, key, listener, errorListener);
    }

    public static SimpleRequest getAliMicroPayRequest(String totalFee, String authCode, SimpleListener listener, SimpleErrorListener errorListener) {
        // The argument list mirrors getWxMicroPayRequest exactly and only the model class and
        // endpoint differ, so changing one of them alone lets the two drift apart unnoticed.
        ReqAliMicroPay request = new ReqAliMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, authCode, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.aliMicroPay, request, key, listener, errorListener);
    }

    public static SimpleRequest getAliPreCreateRequest(String totalFee, SimpleListener listener, SimpleErrorListener errorListener) {
        // This has the same shape as the WeChat unified-order builder: identity fields, totalFee,
        // then null.
        ReqAliPreCreate request = new ReqAliPreCreate(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.aliPreCreate, request, key, listener, errorListener);
    }

    public static SimpleRequest getUnionPayMicroPayRequest(String totalFee, String authCode, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqUnionPayMicroPay request = new ReqUnionPayMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, authCode, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unionPayMicroPay, request, key, listener, errorListener);
    }

    public static SimpleRequest getUnifPayNativeRequest(String totalFee, SimpleListener listener, SimpleErrorListener errorListener) {
        // No payType field is sent, unlike the query, refund and reverse builders below.
        ReqUnifPayNative request = new ReqUnifPayNative(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), totalFee, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unifPayNative, request, key, listener, errorListener);
    }

    /**
     * Takes no payType, unlike the order-query builder; any of the three order numbers may be null.
     */
    public static SimpleRequest getUnifPayQueryRequest(String outTradeNo, String passTradeNo, String transactionId, SimpleListener listener, SimpleErrorListener errorListener) {
        // The order numbers are positional as outTradeNo, passTradeNo, transactionId; swapping two
        // of them still compiles because all three are String.
        ReqUnifPayQuery request = new ReqUnifPayQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), outTradeNo, passTradeNo, transactionId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unifPayQuery, request, key, listener, errorListener);
    }

    /**
     * transactionId is forwarded as given; getOrderReverseRequest takes the same argument list.
     */
    public static SimpleRequest getOrderQueryRequest(int payType, String outTradeNo, String passTradeNo, String transactionId, SimpleListener listener, SimpleErrorListener errorListener) {
        // payType goes right after the identity fields and before the three order numbers, the
        // same as in the refund, refund-query and reverse builders.
        ReqOrderQuery request = new ReqOrderQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, passTradeNo, transactionId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderQuery, request, key, listener, errorListener);
    }

    /**
     * refundFee is passed through as a String; no parsing or range check happens here.
     */
    public static SimpleRequest getRefundRequest(int payType, String outTradeNo, String passTradeNo, String transactionId, String refundFee, String superPwd, SimpleListener listener, SimpleErrorListener errorListener) {
        // superPwd sits after refundFee and is forwarded as the caller gave it; nothing here
        // hashes, checks or stores it.
        ReqRefund request = new ReqRefund(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, passTradeNo, transactionId, refundFee, superPwd, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.refund, request, key, listener, errorListener);
    }

    /**
     * Takes the same order numbers as getRefundRequest plus outRefundNo, refundId and passRefundNo.
     */
    public static SimpleRequest getRefundQueryRequest(int payType, String outTradeNo, String passTradeNo, String transactionId,
                                                      String outRefundNo, String refundId, String passRefundNo, SimpleListener listener, SimpleErrorListener errorListener) {
        // The refund identifiers follow the order numbers in the order outRefundNo, refundId,
        // passRefundNo. This differs from the out, pass, transaction pattern of the order numbers,
        // so check positions when editing.
        ReqRefundQuery request = new ReqRefundQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, passTradeNo, transactionId, outRefundNo, refundId, passRefundNo, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.refundQuery, request, key, listener, errorListener);
    }

    public static SimpleRequest getOrderReverseRequest(int payType, String outTradeNo, String passTradeNo, String transactionId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqOrderReverse request = new ReqOrderReverse(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, passTradeNo, transactionId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderReverse, request, key, listener, errorListener);
    }

    /**
     * Close takes only payType and outTradeNo.
     */
    public static SimpleRequest getOrderCloseRequest(int payType, String outTradeNo, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqOrderClose request = new ReqOrderClose(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderClose, request, key, listener, errorListener);
    }

    /**
     * beginDate and endDate are passed as strings without validation, so their format and ordering
     * are up to the caller.
     */
    public static SimpleRequest getQueryOrderTotalRequest(int payType, String beginDate, String endDate, SimpleListener listener, SimpleErrorListener errorListener) {
        // This goes to queryOrderTotal. The Total2 builder below drops payType and uses its own
        // endpoint.
        ReqQueryOrderTotal request = new ReqQueryOrderTotal(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, beginDate, endDate, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderTotal, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryOrderTotal2Request(String beginDate, String endDate, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryOrderTotal2 request = new ReqQueryOrderTotal2(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), beginDate, endDate, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderTotal2, request, key, listener, errorListener);
    }

    /**
     * queryNum and refreshType go through unchanged; no bounds are checked here.
     */
    public static SimpleRequest getQueryOrderListRequest(int payType, String beginDate, String endDate, String status, String outTradeNo,
                                                         String outRefundNo, String refundId, String startId, int queryNum, int refreshType, SimpleListener listener, SimpleErrorListener errorListener) {
        // Argument order matters: payType, the dates, status, outTradeNo, outRefundNo, refundId,
        // startId, then the ints queryNum and refreshType. The many adjacent String parameters
        // make positional mix-ups easy to miss.
        ReqQueryOrderList request = new ReqQueryOrderList(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, beginDate, endDate, status, outTradeNo, outRefundNo, refundId, startId, queryNum, refreshType, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderList, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryRefundListRequest(int payType, String outTradeNo, String beginDate, String endDate, SimpleListener listener, SimpleErrorListener errorListener) {
        // Here outTradeNo comes before the dates, the reverse of the order-list builder, where the
        // dates come first.
        ReqQueryRefundList request = new ReqQueryRefundList(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, outTradeNo, beginDate, endDate, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryRefundList, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryDayReport2Request(String beginDate, String endDate, SimpleListener listener, SimpleErrorListener errorListener) {
        // Like the Total2 builder, this carries dates but no payType; the unnumbered day report
        // below adds payType before the dates.
        ReqQueryDayReport2 request = new ReqQueryDayReport2(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), beginDate, endDate, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryDayReport2, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryDayReportRequest(int payType, String beginDate, String endDate, SimpleListener listener, SimpleErrorListener errorListener) {
        // payType sits between the identity fields and the dates, matching
        // getQueryOrderTotalRequest.
        ReqQueryDayReport request = new ReqQueryDayReport(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, beginDate, endDate, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryDayReport, request, key, listener, errorListener);
    }

    public static SimpleRequest getVersionRequest(String curVersion, SimpleListener listener, SimpleErrorListener errorListener) {
        // This carries only the terminal type, fixed to ANDROID, and the caller's version string,
        // with a null key, so it reads nothing from the login manager. Still, the class-load
        // lookup of loginManager runs on first use.
        ReqVersion request = new ReqVersion(Enums.TerminalType.ANDROID, curVersion);
        return new SimpleRequest(POST, CommonUrl.version, request, null, listener, errorListener);
    }

    public static SimpleRequest getStoreQrCodeRequest(SimpleListener listener, SimpleErrorListener errorListener) {
        // This is the only builder that takes no caller value besides the listeners, so its
        // content depends entirely on the manager's current identity fields.
        ReqStoreQrCode request = new ReqStoreQrCode(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.storeQrCode, request, key, listener, errorListener);
    }
}
