/*
 * Builds WXPayEntryActivity directly, with a charge JSON in its CHARGE extra, once for each
 * channel the entry handles besides the one OutpatientPayTest goes through. The entry helper
 * assembles the charge from a channel name and a payArg. answer waits until the entry finishes,
 * requires RESULT_OK, and joins norneren_result and norneren_msg into one string. Because of this,
 * every outcome, failures included, must come back as RESULT_OK. The charge carries everything the
 * entry needs, so no server rule is declared.
 */
package com.valmelio.pay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.norneren.plug.pay.NornerenPayPage;
import com.unionpay.UPPayAssistEx;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The pay plug-in's other channels, run by the pay entry for the channel its charge names; each ends in
 *  the result the pay screens read (RESULT_OK, norneren_result, norneren_msg). */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsTest {
    /**
     * Cashier address used as the payArg of both web channels; the entry loads it unchanged.
     */
    private static final String CASHIER = "http://203.0.113.1:8080/thxHis/pay/cashier.html?tradeNo=T1";

    private static WXPayEntryActivity entry(String channel, String payArg) {
        // The JSON is assembled by concatenation, so channel and payArg must hold no quotes or
        // backslashes.
        String charge = "{\"state\":\"SUCCESS\",\"result\":{\"tradeNo\":\"T1\",\"channel\":\"" + channel
                + "\",\"payArg\":\"" + payArg + "\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("com.norneren.sdk.PaymentActivity.CHARGE", charge);
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    /** what the entry answered, once it has finished */
    private static String answer(WXPayEntryActivity entry) {
        Idle.until(entry::isFinishing);
        // A cancelled or failed payment still returns RESULT_OK; the outcome is carried only in
        // the extras.
        assertEquals(Activity.RESULT_OK, shadowOf(entry).getResultCode());
        Intent data = shadowOf(entry).getResultIntent();
        return data.getStringExtra("norneren_result") + " " + data.getStringExtra("norneren_msg");
    }

    @Test
    public void unionPayAnswersWhatTheBillingStandInReports() {
        // Without the test flag, UPPayAssistEx reports a cancel, so the first charge answers
        // cancel.
        assertEquals("cancel 取消支付", answer(entry("unionpay", "TN0001")));
        // The flag is set for the second charge only and cleared in finally, so later tests get
        // the cancel default again.
        UPPayAssistEx.setPaidForTest(true);
        try {
            assertEquals("success 支付成功", answer(entry("unionpay", "TN0002")));
        } finally {
            UPPayAssistEx.setPaidForTest(false);
        }
    }

    @Test
    public void theCashierPageHandsItsResultThroughItsScriptInterface() {
        WXPayEntryActivity entry = entry("norneren", CASHIER);
        WebView web = entry.findViewById(R.id.web_view);
        assertEquals(CASHIER, shadowOf(web).getLastLoadedUrl());
        String next = "http://203.0.113.1:8080/thxHis/pay/confirm.html";
        // A link inside the cashier site is loaded in the same WebView instead of leaving it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        assertEquals(next, shadowOf(web).getLastLoadedUrl());
        ((NornerenPayPage) shadowOf(web).getJavascriptInterface("norneren")).payResult("success", "支付成功");
        assertEquals("success 支付成功", answer(entry));
    }

    @Test
    public void theWebPageEndsAtTheAddressThatCarriesTheResult() {
        WXPayEntryActivity entry = entry("web", CASHIER);
        WebView web = entry.findViewById(R.id.web_view);
        String next = "http://203.0.113.1:8080/thxHis/pay/confirm.html";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
        // The wait lets the followed link load before the result address is sent.
        Idle.until(() -> next.equals(shadowOf(web).getLastLoadedUrl()));
        // The result and message travel as query parameters, with the message URL-encoded; the
        // entry finishes when it sees such an address.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                next + "?norneren_result=success&norneren_msg=%E6%94%AF%E4%BB%98%E6%88%90%E5%8A%9F");
        assertEquals("success 支付成功", answer(entry));
    }

    @Test
    public void backOnAWebPageWithNoHistoryIsAFailedPayment() {
        WXPayEntryActivity entry = entry("web", CASHIER);
        // With no page behind the cashier, back ends the payment as failed instead of going back a
        // page.
        entry.findViewById(R.id.top_left_img).performClick();
        assertEquals("fail 支付失败", answer(entry));
    }
}
