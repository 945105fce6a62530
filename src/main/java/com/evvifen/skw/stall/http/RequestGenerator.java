package com.evvifen.skw.stall.http;

import com.meldano.framwork.android.lt.http.SimpleErrorListener;
import com.meldano.framwork.android.lt.http.SimpleListener;
import com.meldano.framwork.android.lt.http.SimpleRequest;
import com.evvifen.skw.stall.controller.App;
import com.evvifen.skw.stall.manager.LoginManager;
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
 * Builds every API request. Apart from login, version and the plain GET, each request carries the
 * four identity fields from LoginManager and is sent with that manager's key.
 */
public class RequestGenerator {

    /**
     * Method codes passed to SimpleRequest as its first argument.
     */
    private static final int GET = 0;
    private static final int POST = 1;

    /**
     * This is resolved once, when the class is first loaded, so App.getInstance() must already
     * return an App with its LoginManager before any builder runs. The same manager object is
     * reused from then on. Its getters are still read on every call, so each request uses the
     * identity and key the manager holds when that request is built.
     */
    private static final LoginManager loginManager = App.getInstance().getLoginManager();

    /**
     * Plain GET with no body and no key.
     */
    public static SimpleRequest getBaiduRequest(SimpleListener listener, SimpleErrorListener errorListener) {
        return new SimpleRequest(GET, "https://www.baidu.com", null, null, listener, errorListener);
    }

    /**
     * Reads nothing from LoginManager and passes a null key, unlike the session builders below.
     */
    public static SimpleRequest getSyyLoginRequest(String loginId, String password, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqSyyLogin request = new ReqSyyLogin(loginId, password);
        return new SimpleRequest(POST, CommonUrl.syyLogin, request, null, listener, errorListener);
    }

    public static SimpleRequest getSyyUpdPwdRequest(String oldPwd, String newPwd, SimpleListener listener, SimpleErrorListener errorListener) {
        // In every builder here the last request-constructor argument is null.
        ReqSyyUpdPwd request = new ReqSyyUpdPwd(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), oldPwd, newPwd, null);
        // The key is handed to SimpleRequest next to the body, not to the request constructor.
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.syyUpdPwd, request, key, listener, errorListener);
    }

    /**
     * Upload, open and close send the same four identity fields plus fcm. They differ only in
     * request type and endpoint, all on the push host.
     */
    public static SimpleRequest getPushClientUploadRequest(String fcm, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqPushClientUpload request = new ReqPushClientUpload(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), fcm);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientUpload, request, key, listener, errorListener);
    }

    public static SimpleRequest getPushClientOpenRequest(String fcm, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqPushClientOpen request = new ReqPushClientOpen(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), fcm);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientOpen, request, key, listener, errorListener);
    }

    public static SimpleRequest getPushClientCloseRequest(String fcm, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqPushClientClose request = new ReqPushClientClose(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), fcm);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.pushClientClose, request, key, listener, errorListener);
    }

    /**
     * The micro-pay builders (WeChat, Ali, UnionPay) take payCode and goodsBody. wxUnifiedOrder,
     * aliPreCreate and unifPayNative take an orderId instead.
     */
    public static SimpleRequest getWxMicroPayRequest(String payCode, String goodsBody, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqWxMicroPay request = new ReqWxMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payCode, goodsBody, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.wxMicroPay, request, key, listener, errorListener);
    }

    /**
     * orderId comes from the caller; nothing here generates or checks it.
     */
    public static SimpleRequest getWxUnifiedOrderRequest(String orderId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqWxUnifiedOrder request = new ReqWxUnifiedOrder(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), orderId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.wxUnifiedOrder, request, key, listener, errorListener);
    }

    public static SimpleRequest getAliMicroPayRequest(String payCode, String goodsBody, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqAliMicroPay request = new ReqAliMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payCode, goodsBody, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.aliMicroPay, request, key, listener, errorListener);
    }

    public static SimpleRequest getAliPreCreateRequest(String orderId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqAliPreCreate request = new ReqAliPreCreate(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), orderId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.aliPreCreate, request, key, listener, errorListener);
    }

    public static SimpleRequest getUnionPayMicroPayRequest(String payCode, String goodsBody, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqUnionPayMicroPay request = new ReqUnionPayMicroPay(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payCode, goodsBody, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unionPayMicroPay, request, key, listener, errorListener);
    }

    public static SimpleRequest getUnifPayNativeRequest(String orderId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqUnifPayNative request = new ReqUnifPayNative(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), orderId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unifPayNative, request, key, listener, errorListener);
    }

    /**
     * payType is a String here, while the query, refund, reverse, close, total, list and
     * day-report builders take it as an int.
     */
    public static SimpleRequest getUnifPayQueryRequest(String payType, String discountId, String tradeId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqUnifPayQuery request = new ReqUnifPayQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, tradeId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.unifPayQuery, request, key, listener, errorListener);
    }

    /**
     * wechat is forwarded as given; getOrderReverseRequest takes the same argument list.
     */
    public static SimpleRequest getOrderQueryRequest(int payType, String discountId, String tradeId, String wechat, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqOrderQuery request = new ReqOrderQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, tradeId, wechat, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderQuery, request, key, listener, errorListener);
    }

    /**
     * fee is passed through as a String; no parsing or range check happens here.
     */
    public static SimpleRequest getRefundRequest(int payType, String discountId, String tradeId, String out_refund_no, String description, String fee, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqRefund request = new ReqRefund(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, tradeId, out_refund_no, description, fee, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.refund, request, key, listener, errorListener);
    }

    /**
     * Takes the same identifiers as getRefundRequest plus refund_no, so both out_refund_no and
     * refund_no can be sent.
     */
    public static SimpleRequest getRefundQueryRequest(int payType, String discountId, String tradeId, String out_refund_no,
                                                      String refund_no, String description, String fee, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqRefundQuery request = new ReqRefundQuery(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, tradeId, out_refund_no, refund_no, description, fee, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.refundQuery, request, key, listener, errorListener);
    }

    public static SimpleRequest getOrderReverseRequest(int payType, String discountId, String tradeId, String wechat, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqOrderReverse request = new ReqOrderReverse(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, tradeId, wechat, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderReverse, request, key, listener, errorListener);
    }

    /**
     * Close takes only payType and discountId, with no tradeId.
     */
    public static SimpleRequest getOrderCloseRequest(int payType, String discountId, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqOrderClose request = new ReqOrderClose(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, discountId, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.orderClose, request, key, listener, errorListener);
    }

    /**
     * payTime and endTime are passed as strings without validation, so their format and ordering
     * are up to the caller.
     */
    public static SimpleRequest getQueryOrderTotalRequest(int payType, String payTime, String endTime, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryOrderTotal request = new ReqQueryOrderTotal(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, payTime, endTime, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderTotal, request, key, listener, errorListener);
    }

    /**
     * The "2" variants of total and day report take no payType.
     */
    public static SimpleRequest getQueryOrderTotal2Request(String payTime, String endTime, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryOrderTotal2 request = new ReqQueryOrderTotal2(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payTime, endTime, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderTotal2, request, key, listener, errorListener);
    }

    /**
     * pageIndex and pageSize go through unchanged; no bounds are checked here.
     */
    public static SimpleRequest getQueryOrderListRequest(int payType, String orderId, String sysOrderId, String payTime, String endTime,
                                                         String status, String memo, String transactionId, int pageIndex, int pageSize, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryOrderList request = new ReqQueryOrderList(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, orderId, sysOrderId, payTime, endTime, status, memo, transactionId, pageIndex, pageSize, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryOrderList, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryRefundListRequest(int payType, String orderId, String payTime, String endTime, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryRefundList request = new ReqQueryRefundList(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, orderId, payTime, endTime, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryRefundList, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryDayReport2Request(String payTime, String endTime, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryDayReport2 request = new ReqQueryDayReport2(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payTime, endTime, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryDayReport2, request, key, listener, errorListener);
    }

    public static SimpleRequest getQueryDayReportRequest(int payType, String payTime, String endTime, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqQueryDayReport request = new ReqQueryDayReport(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), payType, payTime, endTime, null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.queryDayReport, request, key, listener, errorListener);
    }

    /**
     * Sent with a null key and no LoginManager fields, so it does not depend on login state.
     */
    public static SimpleRequest getVersionRequest(String lastVersion, SimpleListener listener, SimpleErrorListener errorListener) {
        ReqVersion request = new ReqVersion(10, lastVersion);
        return new SimpleRequest(POST, CommonUrl.version, request, null, listener, errorListener);
    }

    /**
     * Takes only the identity fields and key.
     */
    public static SimpleRequest getStoreQrCodeRequest(SimpleListener listener, SimpleErrorListener errorListener) {
        ReqStoreQrCode request = new ReqStoreQrCode(loginManager.getAppid(), loginManager.getMchId(), loginManager.getStoreAppid(),
                loginManager.getSyyId(), null);
        String key = loginManager.getKey();
        return new SimpleRequest(POST, CommonUrl.storeQrCode, request, key, listener, errorListener);
    }
}
