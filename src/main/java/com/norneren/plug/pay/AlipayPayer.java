/*
 * Starts an Alipay payment on a new thread: AlipayRunnable calls the Alipay SDK there and posts
 * the raw result to handler, and AlipayResultHandler then turns it into a callback result.
 */
package com.norneren.plug.pay;

import android.app.Activity;
import android.os.Handler;

import com.norneren.plug.utils.PayCallback;

public class AlipayPayer {
	Handler handler=new AlipayResultHandler(this);
	Activity activity;
    public String orderInfo;
    
    
	public PayCallback callback;
	
	
	public AlipayPayer(Activity mActivity, PayCallback payCallback,String payArg){
		this.activity=mActivity;
		this.orderInfo=payArg;
		this.callback=payCallback;
	}
	
	public void startPay(){
		AlipayRunnable alipayRunnable = new AlipayRunnable(this);
		Thread payThread = new Thread(alipayRunnable);
		payThread.start();
	}
	
}
