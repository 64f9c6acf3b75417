/*
 * Lists the patients linked to the current user at the current hospital and lets the caller pick
 * one or unlink one. getPaitent builds the list request and hands this activity to RequestUtils;
 * onSuccess treats what 1 as the list reply and what 2 as the unlink reply. Picking a row ends the
 * activity with that row's fields and flag "0", while leaving by the back key or the top-left
 * image returns flag "1" only. The top-right image opens AddJZR, and a RESULT_OK return clears the
 * rows and fetches the list again.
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

public class patientListActivity extends Activity implements RequestInterf, android.view.View.OnClickListener {
	
	private final String TAG = patientListActivity.class.getSimpleName();
	private patientAdapter patientadapter;
	/**
	 * Backing list for the adapter: onSuccess appends to it, onActivityResult clears it, and the
	 * row listeners read from it by position.
	 */
	private List<Map<String, Object>> datas;
	private Map<String, Object> data;
	private ImageView top_left_img,top_right_img;
	private TextView title_text;
	private ListView patient;
	/**
	 * Scratch fields overwritten for each parsed row, so after parsing they hold only the last
	 * row's values.
	 */
	private String patient_name;
	private String patient_tel;
	private String patient_card;
	private String his_id;
	/**
	 * Set to the request values in getPaitent; the parsing loop declares locals with the same
	 * names, so per-row values never reach these fields.
	 */
	private String hos_id;
	private String user_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.patient_visits_layout);
		noTitleBar.initSystemBar(this);
		
		init();	
	}
	
	private void init() {
		
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		patient = (ListView) findViewById(R.id.patient);
		
		title_text.setText("就诊人列表");
		
		top_left_img.setOnClickListener(this);
		top_right_img.setOnClickListener(this);		
	
		datas = new ArrayList<Map<String,Object>>();
		
		// The request goes out while datas is still empty, so the rows from the reply are the only
		// ones in the list.
		getPaitent();
	}
		
	private void getPaitent() {
		
		// The hospital id comes from a static getter on HealthFragment, not from this activity's
		// intent.
		hos_id = HealthFragment.getHosID();
		user_id = UserConfig.getUserId(this);
		
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID",hos_id);
		re.addBodyParameter("USER_ID",user_id);
		// USER_FROM carries the same user id as USER_ID.
		re.addBodyParameter("USER_FROM", UserConfig.getUserId(patientListActivity.this));
		RequestUtils utils = new RequestUtils(this);
		// This activity is passed to RequestUtils as its RequestInterf; onSuccess below handles
		// the reply.
		utils.requestPaitentList(re);
	}

	@Override
	public void onStart(Integer what) {
	
	}

	/**
	 * A failed request does nothing here, so the list stays as it was.
	 */
	@Override
	public void onFailure(Integer what) {

	}

	@Override
	public void onSuccess(Integer what, String result, Map<String, Object> map) {
		// what 1 is the patient-list reply and what 2 is the unlink reply.
		if(what == 1){
			try {
			L.i(TAG, "获取就诊人列表 = "+result);
			JSONObject object = new JSONObject(result);
			// If the jzrlist array or any key in a row is missing, a JSONException stops parsing;
			// rows added before that stay, and the adapter below is still built from them.
			JSONArray jsonArray = object.getJSONArray("jzrlist");
			
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					patient_name = json.getString("PATIENT_NAME");
					patient_tel = json.getString("TEL");
					patient_card = json.getString("ID_CARD");	
					his_id = json.getString("HIS_ID");	
					// These locals shadow the fields, so each row keeps its own user and hospital
					// id.
					String user_id = json.getString("USER_ID");	
					String hos_id = json.getString("HOS_ID");	
					
					data = new HashMap<String, Object>();
					data.put("patient_name", patient_name);
					data.put("his_id", his_id);
					data.put("patient_tel", patient_tel);
					data.put("patient_card", patient_card);
					data.put("user_id", user_id);
					data.put("hos_id", hos_id);
	
					datas.add(data);				
				}			
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// A new adapter and listener are made for every list reply, which is how a refresh
			// after AddJZR shows the fetched rows.
			patientadapter = new patientAdapter(datas, this);
			patient.setAdapter(patientadapter);
			
			patientadapter.setOnClickDeleteListener(new onClickDeleteListener() {				
				@Override
				public void onItemClick(int position, View v) {
					// The adapter was built from datas, so position is read as an index into it.
					Map<String, Object> map = datas.get(position);
					
					String name = map.get("patient_name").toString();
					String num = map.get("patient_tel").toString();
					String card = map.get("patient_card").toString();
					String user_id = map.get("user_id").toString();
					String hos_id = map.get("hos_id").toString();
					String his_id = map.get("his_id").toString();
					
					Intent in = new Intent();
					in.putExtra("name", name);
					in.putExtra("num", num);
					in.putExtra("card", card);
					in.putExtra("user_id", user_id);
					// Flag "0" marks a chosen patient; the back paths send "1" and no patient
					// fields.
					in.putExtra("flag", "0");
					in.putExtra("hos_id", hos_id);
					in.putExtra("his_id", his_id);
					// Result code 1 is used here and on the back paths alike, so the caller tells
					// the outcomes apart by flag, not by result code.
					setResult(1,in);
					finish();
				}
				
				@Override
				public void onDelete(final int position, View v) {
					Map<String, Object> strObjMap = datas.get(position);
					String hos_id = strObjMap.get("hos_id").toString();
					String his_id = strObjMap.get("his_id").toString();
					String id_card = strObjMap.get("patient_card").toString();
					
					RequestParams re = new RequestParams();
					re.addBodyParameter("hosid",hos_id);
					re.addBodyParameter("userfrom",UserConfig.getUserId(patientListActivity.this));
					re.addBodyParameter("hisid",his_id);
					re.addBodyParameter("idcard",id_card);
					// The row map is attached to the request under "patient", and the what 2 reply
					// gets it back in its map argument.
					RequestUtils requestUtils = new RequestUtils(patientListActivity.this).addData("patient", strObjMap);
					requestUtils.removeRelationPatient(re);
				}
			});
			
		}else if (what == 2) {
			L.i(TAG,"移除关联就诊人Result = "+result);
			try {
				JSONObject js = new JSONObject(result);
				int status = js.getInt("status");
				// Status 0 means success, and -1 carries a message in error; any other status
				// shows nothing.
				if(status == 0){
					Toast.makeText(this, "移除成功", Toast.LENGTH_SHORT).show();
					// 移除请求所带的那一行，不论它现在在第几行
					datas.remove(map.get("patient"));
					// remove(Object) compares maps by content and drops the first equal row;
					// notifying the adapter redraws the list without fetching it again.
					patientadapter.notifyDataSetChanged();
					
				}else if (status == -1) {
					String error = js.getString("error");
					Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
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
			// Leaving without a choice returns only flag "1".
			Intent in = new Intent();
			in.putExtra("flag", "1");
			setResult(1,in);
			finish();
			break;
			
		case R.id.top_right_img:
			Intent intent = new Intent();
			intent.setClass(this, AddJZR.class);
			// Request code 1 ties the AddJZR result to the refresh in onActivityResult.
			startActivityForResult(intent, 1);
			break;
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event (repeat count 0) sets the flag "1" result; super is still
		// called afterwards for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent in = new Intent();
			in.putExtra("flag", "1");
			setResult(1,in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with RESULT_OK refreshes; a cancelled AddJZR keeps the current rows.
		if (requestCode == 1 && resultCode == RESULT_OK) {
	
			if (datas != null) {
				// Cleared first because onSuccess appends rather than replaces; without this,
				// every row would appear twice.
				datas.clear();
			}
			getPaitent();
		}
	}
}
