package com.evvifen.paymentvoice.constant;

public class VoiceConstants {

    /**
     * The channel of a payment and the words its announcement starts with.
     */
    public enum PayType {
        WX("微信收款"), ALI("支付宝到账"), OTHER("收款成功");

        public final String words;

        PayType(String words) {
            this.words = words;
        }
    }
}
