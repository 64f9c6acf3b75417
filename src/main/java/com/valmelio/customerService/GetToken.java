/*
 * Asks an IM server API for a user token. The request is signed with a random nonce and a
 * timestamp in seconds, and the body carries the name, the userId and the stored avatar URL. When
 * the JSON reply has code 200, the token is saved in UserConfig and then passed to
 * Connect.connectIM. The start and failure callbacks do nothing, so an unsuccessful call leaves
 * the stored token unchanged.
 */
package com.valmelio.customerService;

import android.app.Activity;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.CodeUtil;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:向融云取用户token（同LoginActivity.getTOken），存入UserConfig后连接IM
 */

public class GetToken {

    public static void getToken(String userId, String name, final Activity mActivity) {
        RequestParams re = new RequestParams();
        // Math.random() * 1000000 turned to text, e.g. 523417.883, so the nonce usually carries a
        // fractional part.
        String nonce = String.valueOf(Math.random() * 1000000);
        // Seconds since the epoch, not milliseconds; the same string goes into the Timestamp
        // header below.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature is the SHA-1 hex of the secret, nonce and timestamp joined in that order.
        // The Nonce and Timestamp headers must carry exactly these strings.
        String sign = CodeUtil.hexSHA1("YOUR_RONG_APP_SECRET" + nonce + timestamp);

        re.setHeader("Content-Type", "application/x-www-form-urlencoded");
        re.setHeader("Accept-Charset", "utf-8");
        re.setHeader("App-Key", "YOUR_RONG_APP_KEY");
        re.setHeader("Nonce", nonce);
        re.setHeader("Timestamp", timestamp);
        re.setHeader("Signature", sign);

        re.addBodyParameter("name", name);
        re.addBodyParameter("userId", userId);
        re.addBodyParameter("portraitUri", UserConfig.getUserIconUrl(mActivity));
        new RequestUtils(new RequestInterf() {
            @Override
            public void onStart(Integer code) {
            }

            @Override
            public void onFailure(Integer code) {
            }

            @Override
            public void onSuccess(Integer code, String result, Map<String, Object> maps) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A reply without a code or token key throws JSONException, which is only
                    // printed, and no token is stored.
                    if (obj.getInt("code") == 200) {
                        String token = obj.getString("token");
                        UserConfig.setToken(mActivity, token);
                        Connect.connectIM(mActivity, token);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).requestGetToken(re);
    }
}
