/*
 * Consumes the back key only when the web view has history and no system error is flagged.
 * Returning false leaves the key to default handling.
 */
package com.norneren.plug.pay;

import android.view.KeyEvent;
import android.view.View;

class NornerenBackKeyListener implements View.OnKeyListener{
	
	final NornerenPayPage owner;
	
	NornerenBackKeyListener(NornerenPayPage mOwner){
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
