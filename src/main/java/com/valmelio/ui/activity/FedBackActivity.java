/*
 * Collects free-text feedback, posts it with the stored user id, and reports the server's answer
 * as a toast. A tap on the send button checks the text and hands body parameters to RequestUtils,
 * which is built with this activity as its RequestInterf listener. onStart, onFailure and
 * onSuccess then drive the progress dialog and the result message. The back image just closes the
 * screen.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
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
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FedBackActivity extends Activity implements View.OnClickListener,
		RequestInterf{
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text;
	private EditText content;
	private Button fedback;
	private RequestParams re;
	private String fedback_content;
	private String error;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fedback_layout);
		noTitleBar.initSystemBar(this);
		init();
	}
	
	/**
	 * Binds the views by id and routes both the back image and the send button to onClick, so it
	 * must run after setContentView.
	 */
	private void init(){
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		content = (EditText) findViewById(R.id.content);
		fedback = (Button) findViewById(R.id.fedback);
		title_text.setText("反馈");
		top_right_img.setVisibility(View.GONE);
		top_left_img.setOnClickListener(this);
		fedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		case R.id.fedback:
			fedback_content = content.getText().toString();
			String userId = UserConfig.getUserId(FedBackActivity.this);
			// The text is not trimmed, so only a fully empty field is rejected; a field holding
			// only spaces is sent as is.
			if(fedback_content.equals("")){
				Toast.makeText(FedBackActivity.this, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// A fresh parameter set is built on each send, so values from an earlier tap never
			// carry over.
			re = new RequestParams();
			re.addBodyParameter("USER_EVALUATE",fedback_content);
			re.addBodyParameter("USER_ID", userId);
			new RequestUtils(this).requestFedBack(re);
			break;
		default:
			break;
		}
	}
	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("正在加载", this);
	}
	@Override
	public void onFailure(Integer code) {
		// Only hides the dialog; a failed request shows no message and keeps the typed text.
		App.stopProgressDialog();
	}
	@Override
	public void onSuccess(Integer code, String result,
			Map<String, Object> maps) {
		App.stopProgressDialog();
		try {
			JSONObject obj = new JSONObject(result);
			// getString throws if "status" is missing, which ends in the catch with the failure toast.
			// Only "0" and "-1" produce a message; any other status is silent.
			String status = obj.getString("status");
			if(status != null && status.equals("0")){
				Toast.makeText(FedBackActivity.this, "反馈成功！", Toast.LENGTH_SHORT).show();
				// The input is cleared only on status "0", so after a "-1" reply or a parse error
				// the text stays for another try.
				content.setText("");
			}
			if(status != null && status.equals("-1")){
				Toast.makeText(FedBackActivity.this, "反馈失败！", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(FedBackActivity.this, "反馈失败！", Toast.LENGTH_SHORT).show();
		}
	}

}
