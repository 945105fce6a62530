/*
 * Builds the absolute URL of each server endpoint by joining a base host with a fixed path. The
 * three push-client endpoints use the push host and all others use the main host. Both hosts can
 * be overridden through system properties.
 */
package com.evvifen.skw.stall.http;

public class CommonUrl {
    /**
     * Both host fields must stay declared above the endpoint fields, because static fields
     * initialize in textual order and a forward reference in their initializers would not compile.
     */
    private static final String HOST_PUSH = System.getProperty("skw.host.push", "https://push.gateway.example/");
    /**
     * An override must end with a slash, since paths are appended as app/name with no separator: a
     * host value of x would give xapp/refund.
     */
    private static final String HOST = System.getProperty("skw.host", "https://app.gateway.example/");
    /**
     * The hosts come from the system properties skw.host and skw.host.push, read once when this
     * class loads, so these are not compile-time constants: set the properties before first use.
     */
    public static final String syyLogin = HOST + "app/syyLogin";
    public static final String syyUpdPwd = HOST + "app/syyUpdPwd";
    public static final String pushClientUpload = HOST_PUSH + "app/pushClientUpload";
    public static final String pushClientOpen = HOST_PUSH + "app/pushClientOpen";
    public static final String pushClientClose = HOST_PUSH + "app/pushClientClose";
    public static final String wxMicroPay = HOST + "app/wxMicroPay";
    public static final String wxUnifiedOrder = HOST + "app/wxUnifiedOrder";
    public static final String aliMicroPay = HOST + "app/aliMicroPay";
    public static final String aliPreCreate = HOST + "app/aliPreCreate";
    public static final String unionPayMicroPay = HOST + "app/unionPayMicroPay";
    public static final String unifPayNative = HOST + "app/unifPayNative";
    public static final String unifPayQuery = HOST + "app/unifPayQuery";
    public static final String orderQuery = HOST + "app/orderQuery";
    public static final String refund = HOST + "app/refund";
    public static final String refundQuery = HOST + "app/refundQuery";
    public static final String orderReverse = HOST + "app/orderReverse";
    public static final String orderClose = HOST + "app/orderClose";
    public static final String queryOrderTotal = HOST + "app/queryOrderTotal";
    /**
     * queryOrderTotal2 and queryDayReport2 are separate endpoints from their unnumbered
     * counterparts, and each has its own request type in RequestGenerator.
     */
    public static final String queryOrderTotal2 = HOST + "app/queryOrderTotal2";
    public static final String queryOrderList = HOST + "app/queryOrderList";
    public static final String queryRefundList = HOST + "app/queryRefundList";
    public static final String queryDayReport2 = HOST + "app/queryDayReport2";
    public static final String queryDayReport = HOST + "app/queryDayReport";
    public static final String version = HOST + "app/version";
    public static final String storeQrCode = HOST + "app/storeQrCode";
}
