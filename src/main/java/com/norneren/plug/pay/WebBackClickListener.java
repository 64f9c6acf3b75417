package com.norneren.plug.pay;

import android.view.View;

import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.PayConstants;

class WebBackClickListener implements View.OnClickListener{
	final PayWebPage owner;
	
	WebBackClickListener(PayWebPage mOwner){
		this.owner=mOwner;
	}
	
	@Override
	public void onClick(View v) {
		// Goes back only when there is history and no system error; otherwise reports failure,
		// tagged with PayChannel.norneren.
		if (owner.webView.canGoBack()) {
			if(!owner.systemError){
				owner.webView.goBack(); // 后退
			}else{
				owner.callback.onResult(PayChannel.norneren, PayConstants.FAIL, PayConstants.PAY_FAIL_MSG);
			}
				
		}else{
			owner.callback.onResult(PayChannel.norneren, PayConstants.FAIL, PayConstants.PAY_FAIL_MSG);

		}
	}

}
