/*
 * Runs PayTask.pay on the thread that startPay created, then posts the returned string as message
 * what 1 so AlipayResultHandler can parse it on its own looper.
 */
package com.norneren.plug.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
	final AlipayPayer owner;
	
	AlipayRunnable(AlipayPayer mOwner){
		this.owner=mOwner;
	}
	
	@Override
	public void run() {
		PayTask alipay = new PayTask(owner.activity);

		String result = alipay.pay(owner.orderInfo);
 

		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
