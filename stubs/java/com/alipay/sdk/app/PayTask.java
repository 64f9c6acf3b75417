/* Stand-in for Alipay's PayTask (billing is not rebuilt): every payment comes back unpaid (resultStatus 6001,
 * cancelled) unless a test has called setPaidForTest(true); then, as the real service does once a buyer has paid, it
 * posts the trade's result to the order's notify_url (out_trade_no, total_fee, trade_status=TRADE_SUCCESS) and comes
 * back paid (resultStatus 9000). The order text is Alipay's: key="value" pairs joined by '&'. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    /** For tests only: no main code calls it. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * The activity is ignored here; Alipay's PayTask uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Runs off the main thread (as the real one must). */
    public String pay(String orderInfo) {
        if (!paid) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) order.put(pair.substring(0, eq), pair.substring(eq + 1).replace("\"", ""));
        }
        try {
            // The notify post is sent from the device itself; Alipay sends it from its own
            // servers.
            HttpURLConnection c = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8") + "&total_fee="
                        + URLEncoder.encode(order.get("total_fee"), "UTF-8") + "&trade_status=TRADE_SUCCESS")
                        .getBytes("UTF-8"));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "resultStatus={9000};memo={};result={}";
    }
}
