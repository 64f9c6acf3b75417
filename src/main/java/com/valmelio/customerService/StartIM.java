/*
 * Opens a RongIM customer-service chat, first requesting a connection when the shared flag says
 * none is up. The identity passed to GetToken depends on the stored user: anonymous, registered
 * without a name, or registered with a name.
 */
package com.valmelio.customerService;

import android.app.Activity;

import com.valmelio.config.Constants;
import com.valmelio.config.UserConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.CSCustomServiceInfo;

/**
 * Description:启动IM页的具体实现
 */

public class StartIM {

    public static void startIM(Activity mActivity,String mCustomerServiceId,String mTitle){
        // The flag is set only by Connect's callbacks, so it can still be false right after a
        // connect was requested.
        if(!Constants.isConnectCustomer){//判断是否连接上IM
            //没有连接上则连接上
            if(UserConfig.getUserId(mActivity).equals("")){//非注册用户
                GetToken.getToken("客户", "客户", mActivity);
                Connect.connectIM(mActivity, UserConfig.getToken(mActivity));

            }else {//注册用户
                if(UserConfig.getUserName(mActivity).equals("")){//用户
                    GetToken.getToken(UserConfig.getUserPhone(mActivity), "客户", mActivity);
                    Connect.connectIM(mActivity, UserConfig.getToken(mActivity));

                }else {//患者
                    GetToken.getToken(UserConfig.getUserPhone(mActivity), UserConfig.getUserName(mActivity), mActivity);
                    Connect.connectIM(mActivity, UserConfig.getToken(mActivity));

                }
            }

        }

        if(RongIM.getInstance() != null){
            CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
            CSCustomServiceInfo csInfo = csBuilder.build();
            RongIM.getInstance().startCustomerServiceChat(mActivity, mCustomerServiceId, mTitle, csInfo);
        }else {
            RongIM.init(mActivity);
            startIM(mActivity,mCustomerServiceId, mTitle);

        }


    }


}
