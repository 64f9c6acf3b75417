/*
 * Governs navigation in a PayWebPage's WebView: any SSL error cancels the load, and links go to
 * the page's handleUrl unless loadDirectly is set.
 */
package com.norneren.plug.pay;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norneren.plug.utils.NornerenLog;

class PayWebViewClient extends WebViewClient {

    final PayWebPage page;

    PayWebViewClient(PayWebPage page) {
        this.page = page;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        NornerenLog.error(this.getClass(), "url:" + url);
        // Returning false lets the WebView load the URL itself; returning true marks the URL as
        // handled.
        if (this.page.loadDirectly) {
            return false;
        }
        this.page.handleUrl(url);
        return true;
    }
}
