/*
 * Shows the current user's linked patients for the hospital chosen in HealthFragment, and lets
 * each one be opened or unlinked. onCreate builds the views and sends the list request. Replies
 * come back through the RequestInterf callbacks: task 1 fills datas and installs patientAdapter,
 * and task 2 is the unlink reply. The adapter's tap and delete callbacks index into the same datas
 * list, and an unlink sends the row's own map along so the reply can drop that row.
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
 *  就诊人列表
 */
public class patientVisitsActivity1 extends Activity implements RequestInterf, View.OnClickListener {
	private patientAdapter patientadapter;
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text;
	private ListView patient;
	private Map<String, Object> data;
	/**
	 * Backing list shared with patientAdapter; init creates it before the request is sent, so the
	 * reply always has a list to fill.
	 */
	private List<Map<String , Object>> datas;
	private String patient_name;
	private String patient_tel;
	private String patient_card;
	private String his_id;
	private String hos_id;
	private String user_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_visits_layout);
		noTitleBar.initSystemBar(this);
		init();
	}

	private void init()
	{
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		patient = (ListView) findViewById(R.id.patient);
		top_right_img.setVisibility(View.GONE);// 隐藏右上角的图标
		title_text.setText("就诊人列表");
		datas=new ArrayList<Map<String,Object>>();
		getPaitent();
		top_left_img.setOnClickListener(this);
	}

	private void getPaitent() {
		// Kept in the field and copied into every row, because the JSON entries do not carry a
		// hospital id.
		hos_id = HealthFragment.getHosID();
		user_id = UserConfig.getUserId(this);
		RequestParams re=new RequestParams();
		re.addBodyParameter("HOS_ID", hos_id);
		re.addBodyParameter("USER_ID", user_id);
		RequestUtils reu=new RequestUtils(this);
		reu.requestPaitentList(re);

	}

	@Override
	public void onStart(Integer taskId) {

	}

	@Override
	public void onFailure(Integer taskId) {

	}

	@Override
	public void onSuccess(Integer taskId, String result, Map<String, Object> ret) {
		// Task 1 is handled as the patient-list reply. Each jzrlist entry needs PATIENT_NAME, TEL,
		// ID_CARD and HIS_ID, or getString throws and parsing stops at that entry, keeping the
		// rows already added.
		if(taskId==1){
			// 获取就诊人方法
			try {
				JSONObject js=new JSONObject(result);
				JSONArray jzrlist = js.getJSONArray("jzrlist");
				for(int i=0;i<jzrlist.length();i++){
					JSONObject item = jzrlist.getJSONObject(i);
					patient_name = item.getString("PATIENT_NAME");
					patient_tel = item.getString("TEL");
					patient_card = item.getString("ID_CARD");
					his_id = item.getString("HIS_ID");
					// A fresh map per entry, so no two rows share one map.
					data=new HashMap<String, Object>();
					data.put("patient_name",patient_name);
					data.put("his_id",his_id);
					data.put("hos_id",hos_id);
					data.put("patient_tel",patient_tel);
					data.put("patient_card",patient_card);
					datas.add(data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Built after the try block, so even after a JSON error the list shows whatever rows
			// were read, possibly none.
			patientadapter=new patientAdapter(this.datas, this);
			patient.setAdapter(patientadapter);
			patientadapter.setOnClickDeleteListener(new onClickDeleteListener() {
				@Override
				public void onItemClick(int position, View view) {
					// Position is read against datas at tap time, so it follows the adapter's
					// current rows after earlier removals.
					String id_card = datas.get(position).get("patient_card").toString();
					startActivity(new Intent(patientVisitsActivity1.this,ChaXunBaoGaoDanActivity.class).putExtra("id_card",id_card)
							.putExtra("hos_id",hos_id).putExtra("his_id",(String) datas.get(position).get("his_id")));
				}

				@Override
				public void onDelete(int position, View view) {
					Map<String, Object> strObjMap = datas.get(position);
					String hos_id = strObjMap.get("hos_id").toString();
					String his_id = strObjMap.get("his_id").toString();
					String id_card = strObjMap.get("patient_card").toString();
					RequestParams re = new RequestParams();
					re.addBodyParameter("hosid", hos_id);// 移除时用
					re.addBodyParameter("userfrom", UserConfig.getUserId(patientVisitsActivity1.this));
					re.addBodyParameter("hisid", his_id);// 移除时用
					re.addBodyParameter("idcard", id_card);// 移除时用
					// The row map goes along with the request under "patient"; the task 2 branch
					// reads it back from ret.
					RequestUtils reu = new RequestUtils(patientVisitsActivity1.this).addData("patient", strObjMap);
					reu.removeRelationPatient(re);
				}
			});
		}else if(taskId==2){
			// 移除方法
			L.i("ANet.DownloadManager",  "移除关联就诊人" +"Result = "+ result);
			try {
				JSONObject js=new JSONObject(result);
				int status = js.getInt("status");
				// Only status 0 (removed) and -1 (show the server's error text) are acted on; any
				// other status, or a missing key, changes nothing.
				if (status == 0){
					Toast.makeText(this, "移除成功", Toast.LENGTH_SHORT).show();
					// 移除请求所带的那一行，不论它现在在第几行
					datas.remove(ret.get("patient"));
					// remove(Object) compares HashMap contents, so if the same patient appeared in
					// two rows, the first equal row is the one removed.
					patientadapter.notifyDataSetChanged();
				}else if(status == -1){
					String error = js.getString("error");
					Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only the top-left image registers this listener; tapping it closes the screen.
		switch (view.getId()) {
			case R.id.top_left_img:
				finish();
				break;

			default:
				break;
		}
	}
}
