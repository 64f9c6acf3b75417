/*
 * Payment bridge started for a result: onCreate reads channel and payArg from the CHARGE extra's
 * result object and hands payArg to the matching pay plug-in, passing this activity as
 * PayCallback. Every outcome, whether a plug-in callback, the union pay control's activity result,
 * an unknown channel or the back key, goes through onResult, which packs channel, result and
 * message into the result intent and finishes.
 */
package com.valmelio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norneren.plug.pay.AlipayPayer;
import com.norneren.plug.pay.NornerenPayPage;
import com.norneren.plug.pay.PayWebPage;
import com.norneren.plug.pay.UnionPayHelper;
import com.norneren.plug.utils.PayCallback;
import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.PayConstants;
import com.valmelio.R;
import com.valmelio.utils.L;
import com.valmelio.utils.noTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付入口：支付页面按名字启动它，extra com.norneren.sdk.PaymentActivity.CHARGE 为 toPay.do 的应答。
 * 按应答 result.channel 调起支付插件（alipay / unionpay / norneren 收银台 / web 网页支付），参数为 result.payArg；
 * 结果总以 RESULT_OK 和 norneren_result、norneren_msg 返回。
 */
public class WXPayEntryActivity extends Activity implements PayCallback, View.OnClickListener {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();
    /**
     * Kept from onCreate so onBackPressed can report the cancel against the same channel; it stays
     * null when the extra fails to parse.
     */
    private String channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        noTitleBar.initSystemBar(this);
        ((TextView) findViewById(R.id.title_text)).setText("支付");
        findViewById(R.id.top_right_img).setVisibility(View.GONE);
        View back = findViewById(R.id.top_left_img);
        back.setOnClickListener(this);
        WebView webView = (WebView) findViewById(R.id.web_view);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        String payArg = null;
        // A malformed extra is only logged; channel and payArg stay null and the else branch below
        // reports a failure.
        try {
            JSONObject result = new JSONObject(getIntent().getStringExtra("com.norneren.sdk.PaymentActivity.CHARGE"))
                    .getJSONObject("result");
            channel = result.optString("channel");
            payArg = result.optString("payArg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.i(TAG, "channel = " + channel + ", payArg = " + payArg);
        // The plug-in constant is the receiver of equals, so a null channel matches nothing and
        // falls through to the failure result.
        if (PayChannel.alipay.equals(channel)) {
            new AlipayPayer(this, this, payArg).startPay();
        } else if (PayChannel.unionpay.equals(channel)) {
            new UnionPayHelper().pay(this, payArg);
        } else if (PayChannel.norneren.equals(channel)) {
            // The two web channels load payArg as a URL into the layout's WebView and are given
            // the progress bar and back view too.
            new NornerenPayPage(webView, progressBar, back, this).loadUrl(payArg);
        } else if (PayChannel.web.equals(channel)) {
            new PayWebPage(webView, progressBar, back, this).loadUrl(payArg);
        } else {
            // An unknown or empty channel finishes at once with a failure result.
            onResult(channel, PayConstants.FAIL, PayConstants.PAY_FAIL_MSG);
        }
    }

    /**
     * 银联控件的结果：pay_result 为 success、fail 或 cancel
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything other than success or cancel, including a missing pay_result, counts as a
        // failure.
        String payResult = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(payResult)) {
            onResult(PayChannel.unionpay, PayConstants.SUCCESS, PayConstants.PAY_SUCCESS_MSG);
        } else if ("cancel".equalsIgnoreCase(payResult)) {
            onResult(PayChannel.unionpay, PayConstants.CANCEL, PayConstants.CANCEL_PAY_MSG);
        } else {
            onResult(PayChannel.unionpay, PayConstants.FAIL, PayConstants.PAY_FAIL_MSG);
        }
    }

    @Override
    public void onResult(String channel, String result, String msg) {
        L.i(TAG, "result = " + result + ", msg = " + msg);
        Intent data = new Intent();
        data.putExtra(PayConstants.CHANNEL_KEY, channel);
        data.putExtra(PayConstants.RESULT_KEY, result);
        data.putExtra(PayConstants.MSG_KEY, msg);
        // setResult must come before finish for the caller to receive this intent.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The title bar's back image behaves exactly like the back key.
        onBackPressed();
    }

    /**
     * 未完成支付就返回：也带回结果（取消支付），支付页面据此提示
     */
    @Override
    public void onBackPressed() {
        onResult(channel, PayConstants.CANCEL, PayConstants.CANCEL_PAY_MSG);
    }
}
