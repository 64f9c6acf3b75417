/*
 * String names of payment channels, passed as the first argument of PayCallback.onResult; both pay
 * pages send norneren.
 */
package com.norneren.plug.utils;

/**
 * 支付渠道：随支付结果一起回传（norneren_channel），也是 charge 里 channel 字段的取值。
 */
public final class PayChannel {
    public static String alipay = "alipay";
    public static String unionpay = "unionpay";
    public static String norneren = "norneren";
    public static String web = "web";
}
