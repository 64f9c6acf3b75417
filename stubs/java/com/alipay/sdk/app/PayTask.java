/* Stand-in for Alipay's PayTask (billing is not rebuilt): every payment comes back unpaid (resultStatus 6001,
 * cancelled) unless a test has called setPaidForTest(true); then it comes back paid (resultStatus 9000). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: no main code calls it. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return paid ? "resultStatus={9000};memo={};result={}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
