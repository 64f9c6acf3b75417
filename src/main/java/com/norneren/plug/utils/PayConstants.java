/*
 * Shared strings for reporting a payment outcome: three keys, three result codes (success, fail,
 * cancel) and a message text paired by name with each code.
 */
package com.norneren.plug.utils;

public final class PayConstants {
    public static String CHANNEL_KEY = "norneren_channel";
    public static String RESULT_KEY = "norneren_result";
    public static String MSG_KEY = "norneren_msg";
    public static String SUCCESS = "success";
    public static String FAIL = "fail";
    public static String CANCEL = "cancel";
    public static String PAY_SUCCESS_MSG = "支付成功";
    public static String PAY_FAIL_MSG = "支付失败";
    public static String CANCEL_PAY_MSG = "取消支付";
}
