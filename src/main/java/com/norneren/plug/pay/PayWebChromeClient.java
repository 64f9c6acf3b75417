/*
 * Shows a WebView's load progress on the owning PayWebPage's progress bar, and hides the bar at
 * 100.
 */
package com.norneren.plug.pay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PayWebChromeClient extends WebChromeClient {

    final PayWebPage page;

    PayWebChromeClient(PayWebPage page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Each value below 100 makes the bar visible again, so a new load brings it back.
        if (newProgress < 100) {
            this.page.progressBar.setVisibility(View.VISIBLE);
            this.page.progressBar.setProgress(newProgress);
        } else {
            this.page.progressBar.setVisibility(View.GONE);
        }
    }
}
