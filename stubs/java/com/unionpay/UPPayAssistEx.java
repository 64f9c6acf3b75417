/* Stand-in for UnionPay's UPPayAssistEx (billing is not rebuilt): the plug-in counts as installed; a payment
 * ends at once in the paying activity's onActivityResult with extra pay_result "cancel" (unpaid), or
 * "success" once a test has called setPaidForTest(true). */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    private static volatile boolean paid;

    /** For tests only: no main code calls it. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Shows no payment screen and answers at once; UnionPay's own startPay opens its payment
     * control, whose pay_result may also be "fail".
     */
    public static int startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        final Intent data = new Intent().putExtra("pay_result", paid ? "success" : "cancel");
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                result.invoke(activity, 10, Activity.RESULT_OK, data);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return 0;
    }

    public static void installUPPayPlugin(Activity activity) {
    }
}
