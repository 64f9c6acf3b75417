/*
 * Phone verification screen. Pressing get-code creates a random six-digit code, remembers it with
 * the target phone and asks the server to text it. Pressing next compares the typed code with the
 * remembered one, and on a match calls onCodeRight with the phone the code was sent to. Subclasses
 * reuse this layout and flow but change the title, the visible fields and onCodeRight, while
 * SendCode only drives the progress dialog and the toasts.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;
import java.util.Random;

/**
 * 忘记密码：向手机发送短信验证码，验证码正确后进入重置密码界面
 * （GetCodeActivity、RegistActivity沿用这里的发送与校验）
 */
public class GetCode1Activity extends Activity implements View.OnClickListener {

	protected TextView title_text;
	protected EditText et_phone;
	protected EditText et_password;
	protected Button btn_next;
	private EditText et_code;

	private String code;//已发送的验证码
	private String codePhone;//验证码发往的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_code);
		noTitleBar.initSystemBar(this);
		title_text = (TextView) findViewById(R.id.title_text);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_next = (Button) findViewById(R.id.btn_next);
		findViewById(R.id.top_right_img).setVisibility(View.GONE);
		title_text.setText("找回密码");

		findViewById(R.id.top_left_img).setOnClickListener(this);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		case R.id.btn_get_code:
			String phone = et_phone.getText().toString().trim();
			// Only emptiness is checked, so any non-empty text is sent as the mobile number.
			if (phone.equals("")) {
				Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// nextInt(900000) gives 0 to 899999, so the code always lies between 100000 and
			// 999999; for example, 42 becomes 100042. A new press replaces the earlier code.
			code = String.valueOf(100000 + new Random().nextInt(900000));
			// Stored together with the code, so editing the phone field after sending does not
			// change which phone onCodeRight receives.
			codePhone = phone;
			RequestParams re = new RequestParams();
			re.addBodyParameter("mobile", phone);
			re.addBodyParameter("content", "您的验证码是" + code + "，请勿告诉他人。");
			new RequestUtils(new SendCode()).requestDXYZM(re);
			break;
		case R.id.btn_next:
			// code is null until a send is attempted, so pressing next before that always shows
			// the error. The code is also kept after a failed send.
			if (code != null && code.equals(et_code.getText().toString().trim())) {
				onCodeRight(codePhone);
			} else {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/** 验证码正确：前往重置密码 */
	protected void onCodeRight(String phone) {
		// The verified phone goes in the phone extra, and finish removes this screen from the back
		// stack.
		startActivity(new Intent(this, ResetPwdActivity.class).putExtra("phone", phone));
		finish();
	}

	/**
	 * The Integer code parameter of these methods hides the activity's code field inside them;
	 * they change only the dialog and the toasts.
	 */
	private class SendCode implements RequestInterf {

		@Override
		public void onStart(Integer code) {
			App.startProgressDialog("正在发送", GetCode1Activity.this);
		}

		@Override
		public void onFailure(Integer code) {
			App.stopProgressDialog();
			Toast.makeText(GetCode1Activity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onSuccess(Integer code, String result, Map<String, Object> maps) {
			App.stopProgressDialog();
			Toast.makeText(GetCode1Activity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
		}
	}
}
