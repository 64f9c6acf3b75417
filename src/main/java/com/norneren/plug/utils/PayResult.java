/*
 * Pulls resultStatus out of a semicolon-separated result string. Call parse before
 * getResultStatus, which returns null until then.
 */
package com.norneren.plug.utils;

/**
 * 支付宝 PayTask.pay 的返回串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String rawResult;
    private String resultStatus;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    public void parse() {
        if (TextUtil.isEmpty(rawResult)) {
            return;
        }
        // For resultStatus={9000} the text between the first { and the last } gives 9000. An empty
        // or null input leaves resultStatus null. A matching item without braces makes substring
        // throw.
        for (String item : rawResult.split(";")) {
            if (item.startsWith("resultStatus=")) {
                resultStatus = item.substring(item.indexOf("{") + 1, item.lastIndexOf("}"));
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
