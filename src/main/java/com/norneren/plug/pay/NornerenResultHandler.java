/*
 * Only messages whose what equals owner.resultWhat are acted on, and all others are silently
 * dropped.
 */
package com.norneren.plug.pay;

import android.os.Handler;
import android.os.Message;

import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.PayConstants;
import com.norneren.plug.utils.TextUtil;

class NornerenResultHandler  extends Handler {
	final NornerenPayPage owner;
	
	NornerenResultHandler(NornerenPayPage mOwner){
		this.owner=mOwner;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		if(msg.what==owner.resultWhat){
			// An obj that TextUtil.isEmpty reports as empty ends the flow with a failure callback.
			if(TextUtil.isEmpty(msg.obj))
				owner.callback.onResult(PayChannel.norneren, PayConstants.FAIL,PayConstants.PAY_FAIL_MSG);
			else{
				// A non-empty obj must be a String array, which is passed whole to handleResult.
				String[] res=(String[])msg.obj;
				owner.handleResult(res);
			}
		}
	}

}
