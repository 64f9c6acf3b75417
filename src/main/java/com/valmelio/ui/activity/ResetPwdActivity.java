/*
 * Lets the user set a new password for the phone number passed in the "phone" intent extra.
 * onClick checks the two entries and sends the login name plus the MD5 hash of the password
 * through RequestUtils.requestCZMM. The RequestInterf callbacks onStart, onFailure and onSuccess
 * then open and close the progress dialog and handle the reply. A JSON status of "0" sends the
 * user to LoginActivity, and any other status shows the reply's "error" text.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.MD5;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends Activity implements View.OnClickListener,RequestInterf{
	/**头部*/
	private ImageView leftImg;
	private ImageView rightImg;
	private TextView title;
	
	private EditText newPwd;
	private EditText newPwd2;
	
	private Button qd;
	
	/**
	 * Read from the launching intent only when the confirm button is pressed, so it stays null
	 * until then.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd_layout);
		noTitleBar.initSystemBar(this);
		init();
	}
	private void init() {
		newPwd = (EditText)findViewById(R.id.newPwd);
		newPwd2 = (EditText)findViewById(R.id.newPwd2);
		qd = (Button)findViewById(R.id.qd);
		title = (TextView)findViewById(R.id.title_text);
		leftImg = (ImageView)findViewById(R.id.top_left_img);
		rightImg = (ImageView)findViewById(R.id.top_right_img);
		rightImg.setVisibility(View.GONE);
		title.setText("重置密码");
		
		leftImg.setOnClickListener(this);
		qd.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		case R.id.qd:
			phone = getIntent().getStringExtra("phone");
			String pwd1 = newPwd.getText().toString();
			String pwd2 = newPwd2.getText().toString();
			// The hash is computed before the checks below, so it is built even when the first
			// field is empty.
			String pwd_md5 = MD5.ecodeByMD5(pwd1);
			
			if(pwd1.equals("")) Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
			// Only this check chains to the match test. When both fields hold text that differs,
			// nothing is sent and no message appears.
			if(pwd2.equals("")) Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
			
			else if(pwd1.equals(pwd2)){
				RequestParams re = new RequestParams();
				re.addBodyParameter("LOGIN_NAME", phone);
				re.addBodyParameter("PASSWORD", pwd_md5);
				// The activity is passed as the callback target, so the outcome of the request
				// comes back through onStart, onFailure and onSuccess below.
				new RequestUtils(ResetPwdActivity.this).requestCZMM(re);
			}
			break;
		}
	}
	@Override
	public void onStart(Integer what) {
		App.startProgressDialog("正在加载", this);
	}
	@Override
	public void onFailure(Integer what) {
		App.stopProgressDialog();
	}
	@Override
	public void onSuccess(Integer what, String result, Map<String, Object> header) {
		App.stopProgressDialog();
		try {
			
			JSONObject js = new JSONObject(result);
			String status = js.getString("status");
			// A reply with status "0" shows the success toast and opens LoginActivity, while this
			// screen stays on the back stack. Any other status toasts the reply's "error" text.
			if(status.equals("0")){
				Toast.makeText(this, "密码重置成功，请前往登录", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this,LoginActivity.class));
			}
			
			
			if(!status.equals("0")){
				String error = js.getString("error");
				Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
