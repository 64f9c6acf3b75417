/*
 * Loads the URL string from any message whose what equals owner.resultWhat. Empty payloads and
 * other what values are ignored.
 */
package com.norneren.plug.pay;

import android.os.Handler;
import android.os.Message;

import com.norneren.plug.utils.TextUtil;

class WebResultHandler extends Handler {
	final PayWebPage owner;
	
	WebResultHandler(PayWebPage mOwner){
		this.owner=mOwner;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==owner.resultWhat){
			if(!TextUtil.isEmpty(msg.obj)){
				owner.loadUrl(msg.obj.toString());
			}
		}
	}

}
