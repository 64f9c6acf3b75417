/*
 * Decides how the pay page's web view navigates, and watches URLs for the system-error marker.
 */
package com.norneren.plug.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norneren.plug.utils.NornerenLog;
import com.norneren.plug.utils.TextUtil;

class NornerenWebViewClient extends WebViewClient{
	final NornerenPayPage owner;
	
	NornerenWebViewClient(NornerenPayPage mOwner){
		this.owner=mOwner;
	}
	
	
	@Override
	public   boolean   shouldOverrideUrlLoading(WebView view,   String   url) {
		NornerenLog.error(this.getClass(), "url:"+url); 
		// Before the flag is set, a URL containing systemerror sets it and returns false so the
		// WebView loads that URL itself. Any other URL, including an empty one, goes through
		// owner.loadUrl and is marked handled.
		if (!owner.systemError) {
			if(TextUtil.isEmpty(url)==false&&url.contains("systemerror")){
				owner.systemError=true;
			}else{
				owner.loadUrl(url);
				return true;
			}
		}

		return false;
	}
}
