/*
 * Shows the technician appointments for one ID card and hospital, both passed in as intent extras.
 * init sends the list request with the stored user id and builds the adapter over the shared mData
 * list; the adapter's cancel listener sends the same request again. onSuccess, one of the
 * RequestInterf callbacks, parses the reply's yyghlist into maps, replaces mData's contents in
 * place and notifies the adapter. It also toggles tv_jsyy by whether the list is empty. onStart
 * and onFailure do nothing, so a failed request keeps the rows already shown.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.adapter.HospitalizationInfoAdapter;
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

public class TeacherRecordActivity extends Activity implements RequestInterf{
	private final String TAG = TeacherRecordActivity.class.getSimpleName();
	
	@Bind(R.id.top_right_img)ImageView rightIV;
	@Bind(R.id.title_text)TextView titleTV;
	@Bind(R.id.YYXX_list)ListView YYXX_list;
	@Bind(R.id.tv_jsyy)TextView tv_jsyy;
	
	/**
	 * Created once in init and handed to the adapter; replies mutate it in place instead of
	 * replacing it, so the adapter always sees the current rows.
	 */
	private  List<Map<String,Object>> mData;
	private HospitalizationInfoAdapter hospitalizationInfoAdapter;
	private String id_card;
	private String hos_id;
	//接口获得的数据
	private String HOS_NAME, DOCTOR_NAME, AM_DATE, AM_TIME, PATIENT_NAME,DOCTOR_IMG, HOS_ID, USER_ID,AM_CODE, DOC_TYPE_ID, AM_ID, USER_NAME , AM_TYPE, AM_EXPERT;
	/**
	 * These fields, like the strings above, hold only the last parsed row between replies; each
	 * row's values are copied into its own map.
	 */
	private int row_number,  AM_STATUS; 
	private String user_id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_teacher);
		// bind must follow setContentView so the annotated views exist before initTitle and init
		// use them.
		ButterKnife.bind(this);
		noTitleBar.initSystemBar(this);

		initTitle();

		init();
	}

	private void initTitle() {
		titleTV.setText("技师预约");
		rightIV.setVisibility(View.GONE);
	}

	@OnClick(R.id.top_left_img)
	public void back(View view) {
		finish();
	}

	private void init() {

		mData = new ArrayList<Map<String, Object>>();

		id_card = getIntent().getStringExtra("id_card");
		hos_id = getIntent().getStringExtra("hos_id");
		// The body holds HOS_ID, ID_CARD and USER_ID; the cancel callback below rebuilds the same
		// three parameters to refresh the list.
		RequestParams re=new RequestParams();
		re.addBodyParameter("HOS_ID", hos_id);
		re.addBodyParameter("ID_CARD", id_card);
		re.addBodyParameter("USER_ID", UserConfig.getUserId(this));
		new RequestUtils(this).requestJSYYLB(re);
		hospitalizationInfoAdapter=new HospitalizationInfoAdapter(mData,this,new HospitalizationInfoAdapter.OnCancelListener() {
			
			// Runs when the adapter reports a successful cancel; re-requesting lets onSuccess
			// replace the rows with the server's current list.
			@Override
			public void onSuccess() {
				RequestParams re=new RequestParams();  
				re.addBodyParameter("HOS_ID", hos_id);
				re.addBodyParameter("ID_CARD", id_card);
				re.addBodyParameter("USER_ID", UserConfig.getUserId(TeacherRecordActivity.this));
				new RequestUtils(TeacherRecordActivity.this).requestJSYYLB(re);
				
			}
		});
		
		YYXX_list.setAdapter(hospitalizationInfoAdapter);
		
	}

	@Override
	public void onStart(Integer id) {
		
		
	}

	@Override
	public void onFailure(Integer id) {


	}

	@Override
	public void onSuccess(Integer id, String result, Map<String, Object> properties) {
		L.d(TAG,"技师预约:result = "+result);
		try {
			JSONObject js=new JSONObject(result);
			String status=js.getString("status");
			// Only status "0" updates the screen; any other status leaves rows and tv_jsyy
			// unchanged. A missing status key throws JSONException, which is caught below.
			if(status.equals("0")){
				// getJSONArray throws when the key is absent, so a reply without yyghlist updates
				// nothing.
				JSONArray yyghlist=js.getJSONArray("yyghlist");
				if(yyghlist==null | yyghlist.length()==0){
					tv_jsyy.setVisibility(View.VISIBLE);
				}else{
					tv_jsyy.setVisibility(View.GONE);
				}
				// Rows are collected in a separate list first, so a JSONException on any row, for
				// example a missing key, leaves mData untouched.
				List<Map<String,Object>> datas=new ArrayList<Map<String,Object>>();
				
				for(int i=0;i<yyghlist.length();i++){
					JSONObject ja=yyghlist.getJSONObject(i);
					HOS_NAME = ja.getString("HOS_NAME");
					DOCTOR_NAME = ja.getString("DOCTOR_NAME");
					AM_DATE = ja.getString("AM_DATE");
					AM_TIME = ja.getString("AM_TIME");	
					PATIENT_NAME = ja.getString("PATIENT_NAME");	
					// AM_STATUS and row_number go through getInt, so they are stored as Integer
					// values in the map; every other field is a String.
					AM_STATUS = ja.getInt("AM_STATUS");			
					DOCTOR_IMG = ja.getString("DOCTOR_IMG");
					HOS_ID = ja.getString("HOS_ID");		
					USER_ID = ja.getString("USER_ID");				
					AM_CODE = ja.getString("AM_CODE");		
					AM_ID = ja.getString("AM_ID");				
					DOC_TYPE_ID = ja.getString("DOC_TYPE_ID");			
					USER_NAME = ja.getString("USER_NAME");	
					row_number = ja.getInt("row_number");
					AM_TYPE = ja.getString("AM_TYPE");			
					AM_EXPERT = ja.getString("AM_EXPERT");
					

					Map<String,Object> data = new HashMap<String,Object>();
					data.put("HOS_NAME",HOS_NAME);
					data.put("DOCTOR_NAME",DOCTOR_NAME);
					data.put("AM_DATE", AM_DATE);
					data.put("AM_TIME",AM_TIME);
					data.put("PATIENT_NAME",PATIENT_NAME);
					data.put("AM_STATUS",AM_STATUS);
					data.put("DOCTOR_IMG",DOCTOR_IMG);
					data.put("HOS_ID",HOS_ID);
					data.put("USER_ID",USER_ID);
					data.put("AM_CODE",AM_CODE);
					data.put("AM_ID", AM_ID);
					data.put("DOC_TYPE_ID",DOC_TYPE_ID);
					data.put("USER_NAME",USER_NAME);
					data.put("row_number",row_number);
					data.put("AM_TYPE",AM_TYPE);
					data.put("AM_EXPERT",AM_EXPERT);
					datas.add(data);
				}
				// The reply replaces the rows; an empty reply clears them, and tv_jsyy shows.
				mData.clear();
				mData.addAll(datas);
				hospitalizationInfoAdapter.notifyDataSetChanged();
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
