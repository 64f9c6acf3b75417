/*
 * Starts UnionPay with the message obj as its argument and owner.mode. It offers to install the
 * plugin when startPay returns -1.
 */
package com.norneren.plug.pay;

import android.os.Handler;
import android.os.Message;

import com.unionpay.UPPayAssistEx;

class UnionPayHandler extends Handler {
	final UnionPayHelper owner;

	UnionPayHandler(UnionPayHelper mOwner) {
		this.owner = mOwner;
	}

	@Override
	public void handleMessage(Message msg) {
		int ret = UPPayAssistEx.startPay(owner.activity, null, null, msg.obj.toString(), owner.mode);
		// -1: payment plugin is not installed
		if (ret == -1) {
			UPPayAssistEx.installUPPayPlugin(owner.activity);
		}
	}

}
