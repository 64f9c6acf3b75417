/*
 * Passes a pay request to UnionPayHandler as a message, so the UnionPay call runs on the looper of
 * the thread that created this helper.
 */
package com.norneren.plug.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class UnionPayHelper {
	Activity activity;
	String mode="00";
	public Handler handler= new UnionPayHandler(this);


	public void pay(Activity activity, String res) {
		this.activity = activity;

		Message msg= handler.obtainMessage();
		msg.obj=res;
		 handler.sendMessage(msg);
	}

}
