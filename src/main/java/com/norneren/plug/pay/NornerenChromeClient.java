/*
 * Mirrors page-load progress in the owner's progressBar. Any value below 100 shows the bar at that
 * percent.
 */
package com.norneren.plug.pay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NornerenChromeClient extends WebChromeClient{
	final NornerenPayPage owner;
	
	NornerenChromeClient(NornerenPayPage mOwner){
		this.owner=mOwner;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {

			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressBar.setProgress(newProgress);

		} else {
			// Reaching 100 hides the bar completely, so it takes no layout space until the next
			// load starts.
			owner.progressBar.setVisibility(View.GONE);
		}

	}

}
