/*
 * Lets the back key walk web history only while history exists and no system error is flagged.
 * Otherwise it returns false so default handling applies.
 */
package com.norneren.plug.pay;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener{
	
	final PayWebPage owner;
	
	WebBackKeyListener(PayWebPage mOwner){
		this.owner=mOwner;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && owner.webView.canGoBack() && !owner.systemError) { // 表示按返回键
			owner.webView.goBack(); // 后退
			return true; // 已处理
		}
		return false;
	}

}
