/*
 * Changes the password. The bottom button hashes the typed old password with MD5 and compares it
 * with the stored hash, and only after that sends the login name, the old hash and the new hash
 * through RequestUtils. The activity is the RequestInterf callback: onStart shows the shared
 * progress dialog, onFailure and onSuccess close it, and onSuccess reads status and either opens
 * LoginActivity or shows the server's error text. xUtils binds the views in onCreate, except
 * bottom_btn_login.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.MD5;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_modifypsd)
public class ModifyPsdActivity extends Activity implements RequestInterf {

	private Button bottom_btn_login;
	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;
	
    @ViewInject(R.id.edit_old_pwd)
	private EditText edit_old_psd;
	
    @ViewInject(R.id.edit_new_pwd)
    private EditText edit_new_psd;
	
    @ViewInject(R.id.edit_again_pwd)
    private EditText edit_again_psd;
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before setupMainView, which uses titleText, topRightImg and the three
		// EditText fields.
		ViewUtils.inject(this);
		//程序主要界面
		setupMainView();
		noTitleBar.initSystemBar(this);
		
	}
	private void setupMainView() {
		titleText.setText("修改密码");
		// INVISIBLE keeps the image's space in the title bar, while GONE would give it up.
		topRightImg.setVisibility(View.INVISIBLE);
		bottom_btn_login = (Button) findViewById(R.id.bottom_btn_login);
		bottom_btn_login.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String login_name=UserConfig.getUserLoginName(ModifyPsdActivity.this);
				String login_pwd=UserConfig.getUserPasswordMd5(ModifyPsdActivity.this);
				String old_pwd = edit_old_psd.getText().toString();
				// The old password is hashed before any checks run, but the empty check below is
				// evaluated first, so an empty field never reaches the hash comparison.
				String old_pwd_md5=MD5.ecodeByMD5(old_pwd);
				String new_pwd = edit_new_psd.getText().toString();
				String again_pwd = edit_again_psd.getText().toString();
				String new_pwd_md5=MD5.ecodeByMD5(new_pwd);

				// The checks run in order: empty old password, then hash mismatch with the stored
				// hash, then new and repeated passwords that differ or an empty new password. The
				// request is sent only when all of them pass.
				if(old_pwd.equals(""))
				{
					Toast.makeText(ModifyPsdActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(!old_pwd_md5.equals(login_pwd))
				{
					Toast.makeText(ModifyPsdActivity.this, "旧密码输入有误", Toast.LENGTH_SHORT).show();
				}else if(!new_pwd.equals(again_pwd)||new_pwd.equals(""))
				{

				}else
				{
					RequestParams re=new RequestParams();
					re.addBodyParameter("LOGIN_NAME", login_name);
					// HISPASSWORD carries the hash of the typed old password, and PASSWORD carries
					// the hash of the new one.
					re.addBodyParameter("HISPASSWORD", old_pwd_md5);
					re.addBodyParameter("PASSWORD", new_pwd_md5);
					RequestUtils r=new RequestUtils(ModifyPsdActivity.this);
					r.requestXGMM(re);

				}
			}
		});


	}
	/**
	 * 功能：点击返回
	 * @param v
	 */
	@OnClick(R.id.top_left_img)
	private void back(View v)
	{
		finish();
	}
	
	
	@Override
	public void onStart(Integer code) {
		// This dialog is closed by stopProgressDialog in both onFailure and onSuccess, so each
		// finished request closes it.
		App.startProgressDialog("正在加载", ModifyPsdActivity.this);
	}
	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}
	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		try
		{
			JSONObject js=new JSONObject(result);
			String status=js.getString("status");
			if(status.equals("0"))
			{
				Toast.makeText(ModifyPsdActivity.this, "密码修改成功！请重新登录！", Toast.LENGTH_SHORT).show();
				Intent intent =new Intent(ModifyPsdActivity.this,LoginActivity.class);
				// LoginActivity is started on top of this screen; this activity is not finished
				// here.
				startActivity(intent);
			}else {
				if (status.equals("")){

				}else {
					// getString throws when error is absent, which lands in the catch block with
					// no message shown.
					String  error = js.getString("error");
					Toast.makeText(ModifyPsdActivity.this, error, Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

	}
}
