/*
 * Groups the fixed codes used for payment channels, trade types, order, trade and refund states,
 * report refresh, terminal type and a yes/no force flag, each as a nested class of constants only.
 * The beans store raw ints and strings, so code compares those fields against these constants
 * rather than against an enum type.
 */
package com.evvifen.skw.stall.model;

public class Enums {

    public static final class PayType{
        public static final int WX = 1;
        public static final int ALI = 2;
        public static final int UNI = 4;
    }

    /**
     * The WX_ values carry no channel prefix, such as "JSAPI", while the other channels keep their
     * prefix inside the string. Compare against the constants, not their names.
     */
    public static final class TradeType{
        public static final String WX_JSAPI = "JSAPI";
        public static final String WX_NATIVE = "NATIVE";
        public static final String WX_MICROPAY = "MICROPAY";
        public static final String WX_APP = "APP";
        public static final String ALI_MICROPAY = "ALI_MICROPAY";
        public static final String ALI_NATIVE = "ALI_NATIVE";
        public static final String ALI_WIRELESS = "ALI_WIRELESS";
        public static final String UNIONPAY_MICROPAY = "UNIONPAY_MICROPAY";
    }

    public static final class OrderStatus{
        public static final String ALL = "0";
        public static final String PAY = "1";
        public static final String REFUND = "2";
    }

    public static final class RefreshType{
        public static final int NEW = 1;
        public static final int OLD = 2;
    }

    public static final class TradeStatus{
        public static final String SUCCESS = "0";
        public static final String PAYING = "1";
        public static final String CLOSED = "2";
        public static final String FAIL = "3";
    }

    /**
     * These are the same strings as TradeStatus, so a bare "1" only means something once you know
     * which field it came from.
     */
    public static final class RefundStatus{
        public static final String SUCCESS = "0";
        public static final String PAYING = "1";
        public static final String CLOSED = "2";
        public static final String FAIL = "3";
    }

    public static final class TerminalType{
        public static final int ANDROID = 10;
        public static final int iOS = 11;
    }

    public static final class IsForce{
        public static final int YES = 1;
        public static final int NO = 0;
    }

}
