/*
 * Lists the patients linked to the signed-in user at the hospital chosen in HealthFragment, and
 * lets the user open or unlink them. getPatient posts the list request. onSuccess treats code 1 as
 * the list response: it fills datas and attaches a fresh adapter whose row listener either opens
 * ReportListActivity with the row's his_id and hos_id or posts an unlink request. Code 2 is the
 * unlink response. The add button opens AddJZR for a result, and a RESULT_OK return clears datas
 * and requests the list again. Leaving by the title back icon or the back key sets result code 1
 * with the extra flag "1".
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.adapter.onClickDeleteListener;
import com.valmelio.ui.adapter.patientAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @文件 PatientListAct.java
 * @包 com.valmelio.ui.activity
 * @描述 我的就诊列表的查看
 */
public class PatientListAct extends Activity implements View.OnClickListener,RequestInterf {

	private final String TAG = patientListActivity.class.getSimpleName();
	// 发起者uid
	private String                     user_id;
	// 医院id
	private String                     hos_id;

	// 标题栏元素
	private ImageView                  top_left_img;
	private ImageView                  top_right_img;
	private TextView                   title_text;

	/**
	 * These four fields only carry values from parsing into the row map; afterwards they keep the
	 * last parsed patient's values.
	 */
	private String                     his_id;
	private String                     patient_name;
	private String                     patient_tel;
	private String                     patient_card;
	// 用以存放就诊人列表数据
	private List<Map<String, Object>>  datas;
	// 用以存放当个就诊人数据
	private Map<String, Object>        data;
	private patientAdapter             patientadapter;
	// 用以展示就诊人列表界面
	private ListView                   patient;

	/** GOTO_BAO_GAO_DAN 转到报告单页面 */
	private final int                  GOTO_BAO_GAO_DAN = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_list);
		noTitleBar.initSystemBar(this);
		init();
	}

	/** 初始化控件 */
	private void init() {

		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("就诊人列表");
		
		patient = (ListView) findViewById(R.id.patient);

		top_left_img.setOnClickListener(this);
		top_right_img.setOnClickListener(this);

		// Created once here; the list response appends to it, so a reload must clear it first, as
		// onActivityResult does.
		datas = new ArrayList<Map<String, Object>>();
		getPatient();

	}

	/**
	 * @描述 获取就诊人列表信息
	 */
	private void getPatient() {

		// The IDs are read again on every call, so a reload uses the current hospital and user.
		hos_id = HealthFragment.getHosID();
		user_id = UserConfig.getUserId(this);

		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", hos_id);
		re.addBodyParameter("USER_ID", user_id);
		// USER_FROM carries the same user ID as USER_ID.
		re.addBodyParameter("USER_FROM", UserConfig.getUserId(this));
		
		new RequestUtils(this).requestPaitentList(re);
	}

	/**
	 * Nothing is shown while a request runs.
	 */
	@Override
	public void onStart(Integer code) {
	}

	/**
	 * A failed list or unlink request leaves datas and the screen as they are, with no message to
	 * the user.
	 */
	@Override
	public void onFailure(Integer code) {
		
	}

	/** 请求成功回调方法 */
	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		// code tells the two responses apart: 1 is handled as the list request and 2 as the unlink
		// request.
		if (code == 1) {
			// 获取就诊人列表响应信息
			try {
				L.i(TAG,"获取就诊人列表 ="+result);
				// A missing jzrlist or a bad item throws; rows parsed before it stay in datas and
				// are still shown by the adapter set below.
				JSONArray jzrlist = new JSONObject(result).getJSONArray("jzrlist");
				for (int i = 0; i < jzrlist.length(); i++) {
					JSONObject item = jzrlist.getJSONObject(i);
					patient_name = item.getString("PATIENT_NAME");
					patient_tel = item.getString("TEL");
					patient_card = item.getString("ID_CARD");
					his_id = item.getString("HIS_ID");
					String userId = item.getString("USER_ID");
					String hosId = item.getString("HOS_ID");

					data = new HashMap<String, Object>();
					data.put("patient_name", patient_name);
					data.put("his_id", his_id);
					data.put("patient_tel", patient_tel);
					data.put("patient_card", patient_card);
					data.put("user_id", userId);
					data.put("hos_id", hosId);
					datas.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Each list response builds a new adapter over the same datas list and attaches the
			// row listener to it again.
			patientadapter = new patientAdapter(datas, PatientListAct.this);
			patient.setAdapter(patientadapter);

			// 就诊人列表中点击item监听
			patientadapter.setOnClickDeleteListener(new onClickDeleteListener() {

				@Override
				public void onItemClick(int position, View view) {

					// Reads the tapped row's map; only hos_id and his_id are passed on to
					// ReportListActivity.
					Map<String, Object> strgObjMap = datas.get(position);
					strgObjMap.get("patient_name").toString();
					strgObjMap.get("patient_tel").toString();
					strgObjMap.get("patient_card").toString();
					strgObjMap.get("user_id").toString();
					String hos_id = strgObjMap.get("hos_id").toString();
					String his_id = strgObjMap.get("his_id").toString();

					Intent in = new Intent();
					in.setClass(PatientListAct.this, ReportListActivity.class);
					in.putExtra("his_id", his_id);
					in.putExtra("hos_id", hos_id);
					startActivity(in);
				}

				// 就诊人列表中删除按钮监听
				@Override
				public void onDelete(int position, View view) {
					// position indexes datas directly, the same list the adapter shows.
					Map<String, Object> strObjMap = datas.get(position);

					String hos_id = strObjMap.get("hos_id").toString();
					String his_id = strObjMap.get("his_id").toString();
					String id_card = strObjMap.get("patient_card").toString();

					L.i(TAG, "移除关联就诊人Response = \nHOS_ID:" + hos_id + "\nUSER_FROM:" + UserConfig.getUserId(PatientListAct.this) + "\nHIS_ID:" + his_id + "\nID_CARD:" + id_card);

					RequestParams re = new RequestParams();
					re.addBodyParameter("hosid", hos_id);
					re.addBodyParameter("userfrom",UserConfig.getUserId(PatientListAct.this));
					re.addBodyParameter("hisid", his_id);
					re.addBodyParameter("idcard", id_card);

					// addData makes the row map come back in maps under the key "patient" when the
					// unlink response arrives as code 2.
					new RequestUtils(PatientListAct.this).addData("patient", strObjMap).removeRelationPatient(re);
				}
			});
		} else if (code == 2) {
			// 删除就诊人响应回调信息
			L.i(TAG, "移除关联就诊人Result = " + result);
			try {
				JSONObject js = new JSONObject(result);
				// A missing status key throws and is only logged, so nothing on screen changes.
				int status = js.getInt("status");
				if (status == 0) {
					Toast.makeText(PatientListAct.this, "移除成功", Toast.LENGTH_SHORT).show();
					// The row is dropped locally only after the server returns status 0. Status -1
					// shows the server's error, and any other status changes nothing.
					// 移除请求所带的那一行，不论它现在在第几行
					datas.remove(maps.get("patient"));
					patientadapter.notifyDataSetChanged();
				} else if (status == -1) {
					String error = js.getString("error");
					Toast.makeText(PatientListAct.this, error, Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 就诊人列表中的返回键
		case R.id.top_left_img:
			Intent in = new Intent();
			in.putExtra("flag", "1");
			// Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, so a caller testing for
			// RESULT_OK will not match it.
			setResult(1, in);
			finish();
			break;

		// 就诊人列表页面中的添加按钮
		case R.id.top_right_img:
			Intent intent = new Intent();
			intent.setClass(PatientListAct.this, AddJZR.class);
			// Request code 1 is the one onActivityResult matches below.
			this.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	// 按返回键时回传结果并关闭页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press finishes the activity; repeats from a held key go
		// straight to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Intent in = new Intent();
			in.putExtra("flag", "1");
			setResult(1, in);
			finish();
		}
		// super still receives the back key after finish has been called.
		return super.onKeyDown(keyCode, event);
	}

	// 接受addjzr的回调信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Any result from AddJZR other than RESULT_OK, such as a cancel, keeps the current
			// list.
			if (resultCode == RESULT_OK) {
				if (datas != null) {
					// Cleared first because the list response appends to datas; without this every
					// patient would appear twice.
					datas.clear();
				}
				getPatient();
			}
			break;

		default:
			break;
		}
	}
}
