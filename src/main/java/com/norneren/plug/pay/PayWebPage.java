/*
 * Runs a web payment flow in a WebView and turns navigations into either a final result or another
 * load. handleUrl reads the result query parameter first. A non-empty value goes straight to the
 * callback and ends handling for that URL. Any other URL is posted to handler with what
 * resultWhat. A URL containing systemerror also raises systemError and loadDirectly before it is
 * posted.
 */
package com.norneren.plug.pay;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norneren.plug.utils.PayCallback;
import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.PayConstants;
import com.norneren.plug.utils.TextUtil;

/**
 * 网页支付：页面内的跳转先经 handleUrl。带 norneren_result（和 norneren_msg）参数的返回地址就是支付结果，
 * 其余地址经 handler 再加载；出现 systemerror 页后由 WebView 自己加载，返回即支付失败。
 */
public class PayWebPage {
	WebView webView;
	ProgressBar progressBar;
	PayCallback callback;
	boolean systemError = false;
	boolean loadDirectly = false;
	int resultWhat = 1;
	Handler handler = new WebResultHandler(this);

	@SuppressLint("SetJavaScriptEnabled")
	public PayWebPage(WebView mWebView, ProgressBar mProgressBar, View backView, PayCallback payCallback) {
		this.webView = mWebView;
		this.progressBar = mProgressBar;
		this.callback = payCallback;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this));
		webView.setWebChromeClient(new PayWebChromeClient(this));
		webView.setOnKeyListener(new WebBackKeyListener(this));
		backView.setOnClickListener(new WebBackClickListener(this));
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	void handleUrl(String url) {
		Uri uri = Uri.parse(url);
		// getQueryParameter gives null when the key is absent, and isEmpty then sends the URL on
		// the reload path. A return URL whose result parameter is non-empty stops here, and
		// nothing further is posted for it.
		String result = uri.getQueryParameter(PayConstants.RESULT_KEY);
		if (!TextUtil.isEmpty(result)) {
			callback.onResult(PayChannel.norneren, result, uri.getQueryParameter(PayConstants.MSG_KEY));
			return;
		}
		// This class never clears these flags, so once one systemerror URL has passed they stay
		// true for every later URL.
		if (url.contains("systemerror")) {
			systemError = true;
			loadDirectly = true;
		}
		// The message object is the URL string itself, not a result, so the handler must treat obj
		// as text to load.
		handler.sendMessage(handler.obtainMessage(resultWhat, url));
	}
}
