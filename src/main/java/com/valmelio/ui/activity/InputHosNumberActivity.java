/*
 * Takes an inpatient number typed by the user, queries its status and opens the next screen from
 * the reply. The confirm button checks the trimmed input and sends it, with the hospital id held
 * by HealthFragment, through RequestUtils built with this activity as its RequestInterf. onStart
 * shows the progress dialog and the other two callbacks dismiss it. A successful reply branches on
 * the first record's CYBZ field: "1" leads to PaymentRecordActivity, anything else to
 * SelectTimeActivity.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomProgressDialog;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入住院号
 * 
 */
public class InputHosNumberActivity extends Activity implements RequestInterf {

	@Bind(R.id.top_right_img)ImageView rightIV;
	@Bind(R.id.title_text)TextView titleTV;
	@Bind(R.id.numberET)EditText numberET;
	private CustomProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_input_number);

		noTitleBar.initSystemBar(this);

        ButterKnife.bind(this);

		initTitle();

		// The dialog has to exist before any request starts, because onStart, onFailure and
		// onSuccess use it without a null check.
		initProgressDialog();
	}

	@OnClick(value={R.id.top_left_img,R.id.confirmBTN})
	public void back(View view) {
		switch (view.getId()) {
		case R.id.top_left_img:
			finish();
			break;
		case R.id.confirmBTN:
			String number = numberET.getText().toString().trim();
			// isEmpty also rejects the literal words "null" and "NULL", so those count as no
			// input.
			if(isEmpty(number)){
				Toast.makeText(InputHosNumberActivity.this,"请输入住院号！", Toast.LENGTH_SHORT).show();
				break;
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("HOS_ID", HealthFragment.getHosID());
			params.addBodyParameter("ZYH",number);
			new RequestUtils(InputHosNumberActivity.this)
					.getPatHosStatus(params);
			break;
		}
	}

	private void initTitle() {
		titleTV.setText("输入住院号");
		rightIV.setVisibility(View.GONE);
	}

    private boolean isEmpty(String str){
        return str == null || str.length() == 0 || str.equals("null") || str.equals("NULL");
    }

	@Override
	public void onStart(Integer code) {
		progressDialog.show();
	}

	@Override
	public void onFailure(Integer code) {
		progressDialog.dismiss();
	}

	@Override
	public void onSuccess(Integer code, String result,
			Map<String, Object> maps) {
		progressDialog.dismiss();
		Log.d("InputHosNumberActivity", "InputHosNumberActivity ------> result -------> " + result);
		try {
			JSONObject jsonObject=new JSONObject(result);
			// optInt gives 0 when status is missing or not a number, so such a reply takes the
			// success branch below.
			int status=jsonObject.optInt("status");
			if(status==0){//查询成功
                JSONArray array = jsonObject.optJSONArray("zyjflist");
				// An absent or empty zyjflist opens nothing and shows no message; only entry 0 is
				// inspected.
				if(array != null && array.length()>0){
					JSONObject object = array.getJSONObject(0);
					if(object.optString("CYBZ").equals("1")) {
                        Intent intent = new Intent(this,PaymentRecordActivity.class);
                        // The number is read from the field again here rather than taken from the
                        // request, so it is whatever the field holds when the reply arrives.
                        String number = numberET.getText().toString().trim();
                        intent.putExtra("ZYH", number);
                        intent.putExtra("MFGT","InputHosNumberActivity");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(this,SelectTimeActivity.class);
                        String number = numberET.getText().toString().trim();
                        intent.putExtra("ZYH", number);
                        startActivity(intent);
                    }
				}

			}
			if(-1==status){//查询失败
				Toast.makeText(InputHosNumberActivity.this, jsonObject.optString("error"),Toast.LENGTH_SHORT)
						.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(InputHosNumberActivity.this);
			progressDialog.setMessage("正在加载中.....");
		}
	}
}
