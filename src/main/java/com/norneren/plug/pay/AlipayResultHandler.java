/*
 * Turns messages on the looper of the thread that built the owning AlipayPayer into callback
 * results. Message what 1 carries the raw Alipay result string. Message what 2 carries a check
 * flag, and a true flag restarts payment. Any other what value is ignored.
 */
package com.norneren.plug.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.norneren.plug.utils.PayChannel;
import com.norneren.plug.utils.PayConstants;
import com.norneren.plug.utils.PayResult;

class AlipayResultHandler extends Handler {
	final AlipayPayer owner;
	
	AlipayResultHandler(AlipayPayer mOwner){
		this.owner=mOwner;
	}
	
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parse();
			
			String resultStatus = payResult.getResultStatus();


			// Only status 9000 counts as success. Status 8000 shows a pending-confirmation toast
			// but is still reported as failure, like every other status.
			if (TextUtils.equals(resultStatus, "9000")) {
				owner.callback.onResult(PayChannel.alipay, PayConstants.SUCCESS,
						PayConstants.PAY_SUCCESS_MSG);
			}else if (TextUtils.equals(resultStatus, "8000")) {
				
				Toast.makeText(owner.activity, "支付结果确认中",
						Toast.LENGTH_SHORT).show();

				owner.callback.onResult(PayChannel.alipay, PayConstants.FAIL,
						PayConstants.PAY_FAIL_MSG);


			} else {
				
				owner.callback.onResult(PayChannel.alipay, PayConstants.FAIL,
						PayConstants.PAY_FAIL_MSG);

			}
		}
			break;
		case 2: {
			// The obj must be a Boolean or null. Null or false only shows the toast and does not
			// call startPay again.
			if (msg.obj != null && ((Boolean) msg.obj).booleanValue()) {

				owner.startPay();
			}
			Toast.makeText(owner.activity, "检查结果为：" + msg.obj,
					Toast.LENGTH_SHORT).show();

			break;
		}
		default:
			break;
		}
	}
}
