/*
 * Lists the patients linked to the signed-in user at the hospital chosen in HealthFragment, with a
 * progress dialog while each request runs. Tapping a row opens NoPayYiZhuActivity with the row's
 * id_card, his_id and hos_id. A row's delete button posts an unlink request that carries the row
 * map, and a code 2 response with status 0 removes that map from datas. onSuccess uses code to
 * tell the list response (1) from the unlink response (2). The add button opens AddJZR for a
 * result, and RESULT_OK clears datas and reloads; the back icon finishes without setting a result.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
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

public class PatientVisitsActivity3 extends Activity implements RequestInterf, View.OnClickListener {

	private final String               TAG = PatientVisitsActivity3.class.getSimpleName();
	private String                     user_id;
	private String                     hos_id;
	private patientAdapter             patientadapter;
	private String                     his_id;
	private String                     patient_name;
	private String                     patient_tel;
	/**
	 * These fields hold only the most recently parsed patient; each row's values are copied into
	 * its own map.
	 */
	private String                     patient_card;
	// 用以存放就诊人列表数据
	private List<Map<String, Object>>  datas;
	//用以存放当个就诊人数据
	private Map<String, Object>        data;
	//用以展示就诊人列表界面
	private ListView                   patient;
	//标题栏中返回按钮
	private ImageView                  top_left_img;
	//标题栏中添加就诊人的按钮
	private ImageView                  top_right_img;
	//标题栏文字描述
	private TextView                   title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_visits3);
		noTitleBar.initSystemBar(PatientVisitsActivity3.this);
		init();
	}

	private void init() {

		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		patient = (ListView) findViewById(R.id.patient);
		title_text.setText("就诊人列表");
		// datas has to exist before getPatient runs, because the list response appends to it.
		datas = new ArrayList<Map<String, Object>>();
		getPatient();
		top_left_img.setOnClickListener(this);
		top_right_img.setOnClickListener(this);
	}

	private void getPatient() {
		hos_id = HealthFragment.getHosID();
		user_id = UserConfig.getUserId(this);
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", hos_id);
		re.addBodyParameter("USER_ID", user_id);
		// USER_FROM and USER_ID both carry the signed-in user's ID.
		re.addBodyParameter("USER_FROM", user_id);
		RequestUtils req = new RequestUtils(PatientVisitsActivity3.this);
		req.requestPaitentList(re);
	}

	@Override
	public void onStart(Integer code) {
		// The dialog is closed again at the start of onFailure and onSuccess, so either a response
		// or a failure ends it.
		App.startProgressDialog("加载中....", this);
	}

	@Override
	public void onFailure(Integer code) {
		// Only the dialog is closed; the list and datas stay as they were.
		App.stopProgressDialog();
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		
		if(code == 1){
			L.i(TAG, "就诊人列表信息:result = "+result);
			try {
				JSONObject js = new JSONObject(result);
				// A missing jzrlist or a bad item throws; rows parsed before it stay in datas and
				// are still shown.
				JSONArray jzrlist = js.getJSONArray("jzrlist");
				for (int i = 0; i < jzrlist.length(); i++) {
					JSONObject item = jzrlist.getJSONObject(i);
					patient_name = item.getString("PATIENT_NAME");
					patient_tel = item.getString("TEL");
					patient_card = item.getString("ID_CARD");
					his_id = item.getString("HIS_ID");
					// The row keeps the hospital ID from the response, not the hos_id field used
					// for the request.
					String hos_id = item.getString("HOS_ID");

					data = new HashMap<String, Object>();
					data.put("patient_name", patient_name);
					data.put("his_id", his_id);
					data.put("patient_tel", patient_tel);
					data.put("patient_card", patient_card);
					// No user_id goes into the row map; the row listeners read only the keys
					// stored here.
					data.put("hos_id", hos_id);
					datas.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Every list response builds a new adapter over the same datas list and attaches the
			// row listener again.
			patientadapter = new patientAdapter(datas, PatientVisitsActivity3.this);
			patient.setAdapter(patientadapter);
			//就诊人列表点击事件
			patientadapter.setOnClickDeleteListener(new onClickDeleteListener() {

				@Override
				public void onItemClick(int position, View view) {
					Map<String, Object> map = datas.get(position);
					String id_card = map.get("patient_card").toString();
					String his_id = map.get("his_id").toString();
					String hos_id = map.get("hos_id").toString();
					// All three extras come from the tapped row's map, so they match the patient
					// shown at that position.
					startActivity(new Intent(PatientVisitsActivity3.this, NoPayYiZhuActivity.class).putExtra("id_card", id_card).putExtra("his_id", his_id).putExtra("hos_id", hos_id));
				}

				// 点击删除按钮并通过网络请求移除关联就诊人的账号
				@Override
				public void onDelete(int position, View view) {
					Map<String, Object> strObjMap = datas.get(position);
					String hos_id = strObjMap.get("hos_id").toString();
					String his_id = strObjMap.get("his_id").toString();
					String id_card = strObjMap.get("patient_card").toString();
					RequestParams re = new RequestParams();
					re.addBodyParameter("hosid", hos_id);
					re.addBodyParameter("userfrom", UserConfig.getUserId(PatientVisitsActivity3.this));
					re.addBodyParameter("hisid", his_id);
					re.addBodyParameter("idcard", id_card);

					// addData returns the row map in maps under "patient" when the unlink response
					// arrives as code 2.
					new RequestUtils(PatientVisitsActivity3.this).addData("patient", strObjMap).removeRelationPatient(re);
				}
			});

		}else if(code == 2){
			L.i(TAG, "移除关联就诊人Result = "+result);
			try {
				JSONObject js = new JSONObject(result);
				// A missing status key throws and is only logged, leaving the list unchanged.
				int status = js.getInt("status");
				if (status == 0) {
					Toast.makeText(PatientVisitsActivity3.this, "移除成功", Toast.LENGTH_SHORT).show();
					// The row is removed locally only after status 0. Status -1 shows the server's
					// error, and any other status changes nothing.
					// 移除请求所带的那一行，不论它现在在第几行
					datas.remove(maps.get("patient"));
					patientadapter.notifyDataSetChanged();
				} else if (status == -1) {
					String error = js.getString("error");
					Toast.makeText(PatientVisitsActivity3.this, error, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			// Finishes without setResult, so a caller that started this activity for a result gets
			// RESULT_CANCELED.
			finish();
			break;
		case R.id.top_right_img:
			Intent intent = new Intent();
			intent.setClass(PatientVisitsActivity3.this, AddJZR.class);
			// Request code 1 is the one onActivityResult checks.
			this.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	// 接受addjzr的回调信息
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Only RESULT_OK from AddJZR reloads; a cancelled add keeps the current list.
			if (resultCode == RESULT_OK) {
				if (datas != null) {
					// Cleared first because the list response appends to datas; otherwise each
					// patient would be listed twice.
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
