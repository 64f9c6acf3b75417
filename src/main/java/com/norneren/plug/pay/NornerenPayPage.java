/*
 * Shows a checkout page in a WebView and hands its payment result to a PayCallback. The
 * constructor turns on JavaScript, exposes this object to the page as norneren, and installs the
 * web, chrome, key and back-button listeners, each of which gets this instance. The page calls
 * payResult off the main thread, and payResult posts a message to handler. handleResult passes the
 * array that payResult builds on to the callback.
 */
package com.norneren.plug.pay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norneren.plug.utils.PayCallback;
import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.TextUtil;

/**
 * 收银台网页：支付完成后页面调用 window.norneren.payResult(result, msg) 交回结果。
 * 在主线程创建，结果经 handler 回到主线程。
 */
public class NornerenPayPage {
	WebView webView;
	ProgressBar progressBar;
	PayCallback callback;
	boolean systemError = false;
	int resultWhat = 1;
	Handler handler = new NornerenResultHandler(this);

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public NornerenPayPage(WebView mWebView, ProgressBar mProgressBar, View backView, PayCallback payCallback) {
		this.webView = mWebView;
		this.progressBar = mProgressBar;
		this.callback = payCallback;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(this, "norneren");
		webView.setWebViewClient(new NornerenWebViewClient(this));
		webView.setWebChromeClient(new NornerenChromeClient(this));
		webView.setOnKeyListener(new NornerenBackKeyListener(this));
		backView.setOnClickListener(new NornerenBackClickListener(this));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	// 网页在非主线程调用；结果为空按支付失败处理
	@JavascriptInterface
	public void payResult(String result, String msg) {
		// The message uses resultWhat as its what value; obj stays null when result is empty, so
		// the handler receives no array in that case.
		Message message = handler.obtainMessage(resultWhat);
		if (!TextUtil.isEmpty(result)) {
			message.obj = new String[]{result, msg};
		}
		handler.sendMessage(message);
	}

	void handleResult(String[] res) {
		// res must hold at least two entries; payResult always builds exactly two, so a null msg
		// from the page arrives here as res[1].
		callback.onResult(PayChannel.norneren, res[0], res[1]);
	}
}
