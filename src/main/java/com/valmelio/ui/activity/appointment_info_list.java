package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class appointment_info_list extends Activity implements View.OnClickListener, RequestInterf {
	private final String TAG = appointment_info_list.class.getSimpleName();

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;
	@ViewInject(R.id.title_text)
	private TextView titleText;

	/**
	 * HOS_ID and USER_ID are refreshed in onStart, while hos_id, user_id and the jzr_* fields
	 * below are filled only by onActivityResult from the patient list.
	 */
	private String USER_ID, ID, HOS_ID;
	private Button tj1;
	String hos_id;
	String user_id;
	private ImageButton c11, c12;
	private String hos_name;
	private TextView hos_tv1, depart_tv1, time_tv1, type_tv1, money_tv1;
	private LinearLayout cz1, fz1;
	private String ID_CARD; // 就诊人身份证
	private String NAME; // 科室
	private String TYPE; // 预约类型
	private String TIME; // 预约时间
	private String day;
	private String type;
	private TextView jzr1; // 就诊人
	private LinearLayout jzr_list1;
	private String type_name;

	private String DOC_TYPE_ID;// 预约科室类型id
	private String time_space; // 时间段
	private String doc_id;// 医生
	private String create_date; // 日期

	private String jzr_name;// 被预约人姓名
	private String jzr_idcard; // 被预约人身份证
	private String jzr_num;

	private String AM_DATE;
	private String AM_TIME;
	private String AM_TYPE;
	private String AM_EXPERT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_info_layout);
		noTitleBar.initSystemBar(this);
		setupMainView();
		init();
	}

	private void init() {
		hos_tv1 = (TextView) findViewById(R.id.hos_tv1);
		depart_tv1 = (TextView) findViewById(R.id.depart_tv1);
		time_tv1 = (TextView) findViewById(R.id.time_tv1);
		type_tv1 = (TextView) findViewById(R.id.type_tv1);

		tj1 = (Button) findViewById(R.id.tj1);
		jzr1 = (TextView) findViewById(R.id.jzr1);
		jzr_list1 = (LinearLayout) findViewById(R.id.jzr_list1);

	}

	private void setupMainView() {
		titleText = (TextView) findViewById(R.id.title_text);
		topLeftImg = (ImageView) findViewById(R.id.top_left_img);
		topRightImg = (ImageView) findViewById(R.id.top_right_img);
		titleText.setText("预约信息");
		topRightImg.setVisibility(View.GONE);
	}

	/**
	 * This runs on every return to the screen, including after the patient list closes, so the
	 * intent extras and summary texts are reapplied each time. jzr1 and the jzr_* fields are not
	 * touched here, so the chosen patient is kept.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		HOS_ID = HealthFragment.getHosID();
		USER_ID = UserConfig.getUserId(this);
		Intent in = getIntent();
		NAME = in.getStringExtra("NAME");
		TIME = in.getStringExtra("TIME");
		TYPE = in.getStringExtra("TYPE");
		day = in.getStringExtra("TIME_SPACE");
		ID = in.getStringExtra("ID");
		DOC_TYPE_ID = in.getStringExtra("type_id");
		type_name = in.getStringExtra("type_name");
		doc_id = in.getStringExtra("DOC_ID");
		create_date = in.getStringExtra("CREATE_DATE");
		time_space = in.getStringExtra("TIME_SPACE");
		AM_DATE = TIME;
		hos_name = HealthFragment.getTextView1();
		hos_tv1.setText(hos_name);
		depart_tv1.setText(NAME);
		// These same two extras are later sent as AM_DATE and AM_TIME, so the time shown matches
		// the time that is booked.
		time_tv1.setText(create_date + " " + time_space);
		type_tv1.setText(type_name);
		topLeftImg.setOnClickListener(this);
		tj1.setOnClickListener(this);
		jzr_list1.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jzr_list1:
			Intent in = new Intent(appointment_info_list.this, patientListActivity.class);
			startActivityForResult(in, 1); // 跳转到就诊人列表界面
			break;
		case R.id.tj1:
			// jzr1's text is the only marker of a selected patient: onActivityResult sets it and a
			// failed inpatient check clears it, so empty text or the placeholder blocks
			// submission.
			String s = jzr1.getText().toString();
			if (s.equals("") || s.equals("就诊人")) {
				Toast.makeText(appointment_info_list.this, "请选择预约人", Toast.LENGTH_SHORT).show();
			} else {
				RequestParams re = new RequestParams();
				re.addBodyParameter("idcard", jzr_idcard);
				re.addBodyParameter("name", jzr_name);
				L.d(TAG, "验证是否住院病人：\nidcard：" + jzr_idcard + "\nname:" + jzr_name);
				// Submission is two-step: this check must come back with status 0 before onSuccess
				// posts the booking itself.
				new RequestUtils(this).checkInHospital(re);
			}
			break;
		case R.id.top_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// flag "0" means a patient was picked, and the result carries name, card, num, user_id and
		// hos_id; "1" means none was picked and only a toast is shown, leaving any earlier choice
		// in place. requestCode is not checked.
		String flag = data.getStringExtra("flag");
		if (flag.equals("0")) { // 已选择就诊人
			jzr_name = data.getStringExtra("name");
			jzr_idcard = data.getStringExtra("card");
			jzr_num = data.getStringExtra("num");
			user_id = data.getStringExtra("user_id");
			hos_id = data.getStringExtra("hos_id");
			jzr1.setText(jzr_name);
		} else if (flag.equals("1")) {
			Toast.makeText(appointment_info_list.this, "请选择预约人", Toast.LENGTH_SHORT).show();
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
		// 预约信息
		if (code == 1) {
			// The code 1 branch handles the booking reply: status "0" toasts success, opens
			// MainActivity and finishes this screen, and "-1" shows the server's error text.
			L.i(TAG, "预约信息:result=" + result);
			JSONObject js;
			try {
				js = new JSONObject(result);
				String status = js.getString("status");
				if (status.equals("0")) {
					Toast.makeText(appointment_info_list.this, "预约成功", Toast.LENGTH_SHORT)
							.show();

					Intent intent = new Intent();
					intent.setClass(appointment_info_list.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
				if (status.equals("-1")) {
					Toast.makeText(appointment_info_list.this, js.getString("error"),
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (code == 2) {
			// 验证是否住院病人
			L.i(TAG, "验证是否住院病人:result=" + result);
			// The code 2 branch handles the inpatient check, reading status as an int: 0 posts the
			// booking, 1 clears the chosen patient so one must be picked again, and -1 shows the
			// server's error. Any other value does nothing beyond closing the dialog.
			JSONObject js = null;
			try {
				js = new JSONObject(result);
				int status = js.getInt("status");
				if (status == 0) {
					RequestParams re = new RequestParams();
					// This HOS_ID is the hos_id returned with the chosen patient, not the HOS_ID
					// field read from HealthFragment in onStart; ID_CARD is the same card that was
					// just checked.
					re.addBodyParameter("HOS_ID", hos_id);
					re.addBodyParameter("ID_CARD", jzr_idcard);
					re.addBodyParameter("USER_ID", UserConfig.getUserId(appointment_info_list.this));
					re.addBodyParameter("AM_DATE", create_date);
					re.addBodyParameter("AM_TIME", time_space);
					re.addBodyParameter("AM_TYPE", TYPE);
					re.addBodyParameter("AM_EXPERT", doc_id);
					re.addBodyParameter("DOC_TYPE_ID", DOC_TYPE_ID);
					// The payment fields are fixed: unpaid status "0" and type "wx". AM_CODE
					// carries the ID extra from the launching intent.
					re.addBodyParameter("PAY_STATUS", "0");
					re.addBodyParameter("PAY_TYPE", "wx");
					re.addBodyParameter("AM_CODE", ID);
					L.i(TAG, "时间:date = " + create_date);
					new RequestUtils(this).requestJSYYXX(re);

				} else if (status == 1) {
					Toast.makeText(appointment_info_list.this, "该就诊人不是住院病人", Toast.LENGTH_SHORT)
							.show();
					jzr1.setText("");

				} else if (status == -1) {
					Toast.makeText(appointment_info_list.this, js.getString("error"),
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				// As in the code 1 branch, a JSON error only logs; the dialog is already closed,
				// so the user sees no message.
				e.printStackTrace();
			}

		}

	}

}
