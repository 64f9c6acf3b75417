/*
 * Registration built on the inherited code check. The password field is made visible, and once the
 * code matches, onCodeRight posts the phone as LOGIN_NAME with the MD5 of the password. This
 * activity is its own request listener. A reply with status 0 shows a success toast and closes the
 * screen, and any other status shows the server's error text.
 */
package com.valmelio.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.MD5;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegistActivity extends GetCode1Activity implements RequestInterf {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title_text.setText("注册");
		et_password.setVisibility(View.VISIBLE);
		btn_next.setText("注册");
	}

	@Override
	protected void onCodeRight(String phone) {
		String pwd = et_password.getText().toString();
		// An empty password stops here without a request. The verified code stays stored, so
		// pressing register again after typing a password goes through.
		if (pwd.equals("")) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams re = new RequestParams();
		re.addBodyParameter("LOGIN_NAME", phone);
		re.addBodyParameter("PASSWORD", MD5.ecodeByMD5(pwd));
		new RequestUtils(this).requestRegist(re);
	}

	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("正在加载", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		try {
			JSONObject js = new JSONObject(result);
			// getString throws when status is missing, which ends in the catch with the dialog
			// closed and no toast.
			if (js.getString("status").equals("0")) {
				Toast.makeText(this, "注册成功，请登录", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, js.optString("error"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
