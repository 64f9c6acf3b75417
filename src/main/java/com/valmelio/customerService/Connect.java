/*
 * Opens the RongIM connection with a given token and records the outcome in the shared flag
 * Constants.isConnectCustomer, which StartIM reads to decide whether it must connect again before
 * starting a chat.
 */
package com.valmelio.customerService;

import android.content.Context;
import android.util.Log;

import com.valmelio.config.Constants;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Description:用于一些可能需要用到token连接IM连的的地方
 */

public class Connect{

    public static void connectIM(Context mActivity,String mToken){
        // The flag changes only when one of these callbacks runs: true on success, false on an
        // error or a rejected token.
        RongIM.connect(mToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userid) {
                Constants.isConnectCustomer = true;
                Log.d("bug", "连接成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Constants.isConnectCustomer = false;
                Log.d("bug", "连接失败");
            }

            @Override
            public void onTokenIncorrect() {
                Constants.isConnectCustomer = false;
                Log.d("bug", "连接token不对");
            }


        });
    }


}
