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
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.ratingBar.MyRatingBar;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class evaluateActivity extends Activity implements 
	View.OnClickListener,RequestInterf{

	private MyRatingBar score;
	private EditText evaluate_et;
	private ImageView top_left_img,top_right_img;
	private Button submit;
	private TextView title_text;
	private float num = 3;
	private String flag;
	private String HOS_ID,user_id;
	private String content;
	private String ID;
	private String doctor_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_layout);
		noTitleBar.initSystemBar(this);
		initview();
	}
	private void initview() {
		Intent in = getIntent();
		doctor_id = in.getStringExtra("doctor_id");
		HOS_ID= in.getStringExtra("HOS_ID");
		ID = in.getStringExtra("DOC_ID");
		flag = in.getStringExtra("flag");
		user_id = UserConfig.getUserId(this);
		evaluate_et = (EditText) findViewById(R.id.evaluate_et);
		score = (MyRatingBar) findViewById(R.id.score);
		submit = (Button) findViewById(R.id.submit);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评价");
		// Five stars with three shown as selected; num starts at those three and follows the rating listener.
		score.setCountNum(5);
		score.setCountSelected(3);
		top_right_img.setVisibility(View.GONE);
		// onClick has no case for the rating bar or the hidden right image, so their clicks fall
		// to default and do nothing; ratings reach num only through the listener below.
		score.setOnClickListener(this);
		
		top_left_img.setOnClickListener(this);
		top_right_img.setOnClickListener(this);
		submit.setOnClickListener(this);
		score.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
			
			@Override
			public void onChange(int countSelected) {
				num = countSelected;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.top_left_img:
			finish();
			break;
		case R.id.submit:
			Submit();
			break;
		default:
			break;	
		}

	}
	private void Submit() {
		content = evaluate_et.getText().toString();
		// Only an exactly empty string is rejected, so text made only of spaces passes. A flag
		// other than "0" or "1" sends nothing and shows no message.
		if(content.equals(""))
		{
			Toast.makeText(this, "评价内容不能为空", Toast.LENGTH_SHORT).show();
		}else if(flag.equals("0"))//医生评价
		{
			RequestParams re = new RequestParams();
			re.addBodyParameter("HOS_ID", HOS_ID);
			re.addBodyParameter("USER_ID", user_id);
			re.addBodyParameter("DOC_ID", doctor_id);
			re.addBodyParameter("USER_EVALUATE", content);
			// (int) num + "" turns the float into a whole-number string, so 4.0f is sent as "4".
			re.addBodyParameter("EVALUATION_LEVEL", (int) num+"");
			new RequestUtils(evaluateActivity.this).requestDoctorEvaluate(re);
		}else if(flag.equals("1"))
		{
			RequestParams re = new RequestParams();
			re.addBodyParameter("HOS_ID", HOS_ID);
			re.addBodyParameter("USER_ID", user_id);
			// This branch sends the DOC_ID extra as DOC_ID, while the "0" branch sends the
			// doctor_id extra under the same field name.
			re.addBodyParameter("DOC_ID", ID);
			re.addBodyParameter("USER_EVALUATE", content);
			re.addBodyParameter("EVALUATION_LEVEL", (int) num+"");
			new RequestUtils(evaluateActivity.this).requestJSPJ(re);
		}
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
		JSONObject js;
		try {
			js = new JSONObject(result);
			String status = js.getString("status");
			// Only status "0" closes the screen and thanks the user. Any other status, or a parse
			// error, only closes the dialog and leaves the form filled for another try.
			if(status.equals("0"))
			{
				finish();
				Toast.makeText(this, "谢谢您宝贵的意见", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

}
