/*
 * Shows a branch's departments and doctors, and leads on to doctor details or scheduling.
 * setupMainView reads the branch id from the intent and sends two requests with it: one for the
 * department tree, handled by this activity's onSuccess, and one for the doctors of a fixed
 * office, handled by PrivateDoctorListRequest. When the departments load, the first one is
 * selected and its synopsis goes into both description views. Tapping a department updates the
 * shared selection state (selectedTypeItemNum, remark, OFFICE_ID) and asks for that office's
 * doctors through requestDoctor. Every doctor reply with status "0" replaces the doctor list
 * adapter. The bt view opens scheduling for the current OFFICE_ID.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.R;
import com.valmelio.data.Department;
import com.valmelio.ui.adapter.Appoint_DepartmentAdapter;
import com.valmelio.ui.adapter.DepartmentAdapter;
import com.valmelio.ui.adapter.DoctorListAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.ListViewForScrollView;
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
 * 科室预约
 */
@ContentView(R.layout.activity_appoint_department_sel)
public class DepartmentSelActivity extends Activity implements RequestInterf,AdapterView.OnItemClickListener,View.OnClickListener {
	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;

	@ViewInject(R.id.top_right_text)
	private TextView toprightText;
	/**
	 * Taken from the "branchId" extra. It is sent as HOS_ID in all three requests and passed on to
	 * the doctor and scheduling screens.
	 */
	private String branchId;
	/**
	 * unfolded is the 展开/收起 toggle label. right_view1 and right_view2 both show the remark text,
	 * and onClick keeps only one of them visible at a time.
	 */
	private TextView unfolded,titleText;
	private ScrollView scroll;
	private LinearLayout bt;
	private TextView right_view2,right_view1;
	@ViewInject(R.id.left_list_view)
	private ListView leftListView;
	private List<Department> departments;
	private Appoint_DepartmentAdapter leftAdapter;
	private Department d;
	private String remark;
	/**
	 * Static, so the value outlives this activity; the department load sets it back to 0.
	 */
	public static int selectedTypeItemNum=0;//用户选择的科室号，默认为0
	/**
	 * These fields are overwritten on each pass of the parse loops and keep only the last parsed
	 * value, except OFFICE_ID, which the department loop sets back to the first department.
	 */
	private String OFFICE_ID,OFFICE_NAME,brief,doctor_id,
					USER_ICON,doctor_zy,ISYOU,doctor_name,
	                   DOCTOR_TITLE,GOOD,HOS_NAME;
	/**
	 * Shared by both doctor callbacks, and replaced at the start of each reply.
	 */
	private List<Map<String, Object>> datas;
	private ListViewForScrollView doctor_list;
	private DoctorListAdapter doctorListAdapter;
	private Map<String, Object> data;
	
	
	private final String TAG = DepartmentSelActivity.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewUtils.inject(this);
		noTitleBar.initSystemBar(this);
		// There is no setContentView: the layout comes from @ContentView through ViewUtils.inject
		// above, so these lookups must come after it.
		doctor_list = (ListViewForScrollView) findViewById(R.id.doctor_list);
		right_view1 = (TextView) findViewById(R.id.right_view1);
		right_view2 = (TextView) findViewById(R.id.right_view2);
		unfolded = (TextView) findViewById(R.id.unfolded);
		titleText = (TextView) findViewById(R.id.title_text);
		bt = (LinearLayout) findViewById(R.id.bt);
		scroll = (ScrollView) findViewById(R.id.scroll);
		toprightText.setVisibility(View.GONE);
		setupMainView();
		unfolded.setOnClickListener(this);
		bt.setOnClickListener(this);
		
		leftListView.setOnItemClickListener(this);
	}

	private void setupMainView() {
		titleText.setText("科室选择");
		topLeftImg.setImageResource(R.drawable.icon_title_back);

		branchId = getIntent().getStringExtra("branchId");
		
		RequestParams params = new RequestParams("utf-8");
		params.addBodyParameter("HOS_ID", branchId);
		// This activity is the callback, so the department reply arrives in onSuccess below.
		new RequestUtils(this).requestDeparmentSel(params);
		// Sent straight after the department request, and before any department has been tapped.
		shoewPrivateDoctorList();
	}
	
	@OnClick(R.id.top_left_img)
	private void back(View v) {
		finish();
	}
	
	@Override
	public void onStart(Integer code) {
		
	}

	@Override
	public void onFailure(Integer code) {
		
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		
		
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			if (status != null && status.equals("0")) {
				// Only a status of "0" rebuilds the departments. Any other status leaves the left
				// list as it was and shows no message.
				departments=new ArrayList<Department>();
				JSONArray array = obj.getJSONArray("hisTbOffice");
				if(array!=null){
					for (int i = 0; i < array.length(); i++) {
						JSONObject dobj=array.getJSONObject(i);
						d=new Department();
						String OFFICE_NAME=dobj.getString("OFFICE_NAME");
						// Each pass overwrites the field; below it is set back to the first department,
						// the one highlighted and described until a row is clicked.
						OFFICE_ID=dobj.getString("OFFICE_ID");
						String synopsis=dobj.getString("OFFICE_SYNOPSIS");
						d.setId(OFFICE_ID);
						d.setName(OFFICE_NAME);
						d.setRemark(synopsis);

						// Each department's sub-offices become child Departments that carry only
						// an id and a name, with no remark.
						JSONArray arrayCh=dobj.getJSONArray("hisTbPoffice");
						List<Department> childs=new ArrayList<Department>();
						for (int j = 0; j < arrayCh.length(); j++) {
							Department d1=new Department();
							d1.setId(arrayCh.getJSONObject(j).getString("OFFICE_ID"));
							d1.setName(arrayCh.getJSONObject(j).getString("OFFICE_NAME"));
							
							childs.add(d1);
						}
						d.setChilds(childs);
						
						departments.add(d);
						// The highlight, both description views, remark and OFFICE_ID hold the first
						// department until a row is clicked.
						selectedTypeItemNum=0;
						remark=departments.get(0).getRemark();
						OFFICE_ID=departments.get(0).getId();
						right_view1.setText(departments.get(0).getRemark().toString());
						right_view2.setText(departments.get(0).getRemark().toString());
						
					}
				}
				// Built only once the loop has finished. Any exception inside the loop jumps to
				// the catch, so the left list keeps its previous adapter, or stays empty on first
				// load.
				leftAdapter =new Appoint_DepartmentAdapter(this, departments,DepartmentAdapter.left);
				leftListView.setAdapter(leftAdapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//保存用户选择的item位置，用于把点击标志保存住
				selectedTypeItemNum=position;
				// The position indexes departments directly, which holds because the adapter was
				// built over this same list.
				d = departments.get(position);
				remark=d.getRemark();
				OFFICE_ID=d.getId();
				right_view2.setText(remark);
				right_view1.setText(remark);
				// Redraws the rows after selectedTypeItemNum has changed.
				leftAdapter.notifyDataSetChanged();
				// Must follow the OFFICE_ID update above, because showDoctorList sends that field.
				showDoctorList();
	}

	@Override
	public void onClick(View v) {
		// The label's current text picks the branch below; any other text does nothing.
		String unfoldedText=null;
		switch (v.getId()) {
		case R.id.bt:
			// Passes branchId and the current OFFICE_ID (the first department's before any click).
			startActivity(new Intent(this,DoctorschedulingActivity.class).putExtra("hos_id", branchId).putExtra("OFFICE_ID", OFFICE_ID));
			break;
		case R.id.unfolded:
			unfoldedText=unfolded.getText().toString();
			// Toggles between the two label texts. remark is null until the departments have loaded.
			if(unfoldedText.equals("展开")){
				// Swaps which description view is visible and refreshes it with the current
				// remark.
				right_view1.setVisibility(View.GONE);
				right_view2.setVisibility(View.VISIBLE);
				right_view2.setText(remark);
				unfolded.setText("收起");
			}else if(unfoldedText.equals("收起")){
				right_view2.setVisibility(View.GONE);
				right_view1.setVisibility(View.VISIBLE);
				right_view1.setText(remark);
				unfolded.setText("展开");
			}
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 * Handles the reply to the fixed-office request sent from setupMainView.
	 */
	private class PrivateDoctorListRequest implements RequestInterf{

		@Override
		public void onStart(Integer code) {
			
		}

		@Override
		public void onFailure(Integer code) {
			
		}

		@Override
		public void onSuccess(Integer code, String result, Map<String, Object> maps) {
			// Both doctor callbacks replace this shared field, but only status "0" replaces the
			// adapter, so the click handlers read the tapped row from the adapter on screen.
			datas = new ArrayList<Map<String,Object>>();
			try {
				JSONObject js = new JSONObject(result);
				if(js.getString("status").toString().equals("0")){
					// Each doctor becomes a map; note that the "doctor_zy" key holds the
					// DOCTOR_TITLE value.
					JSONArray doctorList = js.getJSONArray("doctorlist");
					for (int i = 0; i < doctorList.length(); i++) {
						JSONObject jso = doctorList.getJSONObject(i);
						brief = jso.getString("BRIEF");
						doctor_id = jso.getString("DOCTOR_ID");
						USER_ICON = jso.getString("USER_ICON");
						doctor_zy = jso.getString("DOCTOR_TITLE");
						doctor_name = jso.getString("NAME");
						data = new HashMap<String, Object>();
						data.put("doctor_remark", brief);
						data.put("doctor_id", doctor_id);
						data.put("doctor_icon", USER_ICON);
						data.put("doctor_zy", doctor_zy);
						data.put("doctor_name", doctor_name);
						datas.add(data);
					}
					doctorListAdapter = new DoctorListAdapter(DepartmentSelActivity.this, datas);
					doctor_list.setAdapter(doctorListAdapter);
					doctorListAdapter.notifyDataSetChanged();
					// Set again on every reply; the tapped row's own map supplies the doctor id.
					doctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent in=new Intent(DepartmentSelActivity.this, DoctorDetailActivity.class);
							// Also overwrites the shared doctor_id field as a side effect.
							doctor_id=((Map<?, ?>) parent.getItemAtPosition(position)).get("doctor_id").toString();
							in.putExtra("doctor_id", doctor_id);
							in.putExtra("HOS_ID", branchId);
							startActivity(in);
						}
					});
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Handles the reply to the per-department request from showDoctorList and parses it the same
	 * way as PrivateDoctorListRequest.
	 */
	private class requestDoctor implements RequestInterf{

		@Override
		public void onStart(Integer code) {
			
		}

		@Override
		public void onFailure(Integer code) {
			
		}

		@Override
		public void onSuccess(Integer code, String result, Map<String, Object> maps) {
			// Logs the whole raw reply before parsing.
			L.i(TAG, "result="+result);
			datas = new ArrayList<Map<String,Object>>();
			try {
				JSONObject js = new JSONObject(result);
				if(js.getString("status").toString().equals("0")){
					JSONArray doctorList = js.getJSONArray("doctorlist");
					for (int i = 0; i < doctorList.length(); i++) {
						JSONObject jso = doctorList.getJSONObject(i);
						brief = jso.getString("BRIEF");
						doctor_id = jso.getString("DOCTOR_ID");
						USER_ICON = jso.getString("USER_ICON");
						doctor_zy = jso.getString("DOCTOR_TITLE");
						doctor_name = jso.getString("NAME");
						data = new HashMap<String, Object>();
						data.put("doctor_remark", brief);
						data.put("doctor_id", doctor_id);
						data.put("doctor_icon", USER_ICON);
						data.put("doctor_zy", doctor_zy);
						data.put("doctor_name", doctor_name);
						datas.add(data);
					}
					doctorListAdapter = new DoctorListAdapter(DepartmentSelActivity.this, datas);
					doctor_list.setAdapter(doctorListAdapter);
					doctorListAdapter.notifyDataSetChanged();
					doctor_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent in=new Intent(DepartmentSelActivity.this, DoctorDetailActivity.class);
							doctor_id=((Map<?, ?>) parent.getItemAtPosition(position)).get("doctor_id").toString();
							in.putExtra("doctor_id", doctor_id);
							in.putExtra("HOS_ID", branchId);
							startActivity(in);
						}
					});
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Sends branchId with a fixed OFFICE_ID of "214", independent of which department is selected.
	 */
	private void shoewPrivateDoctorList(){
		RequestParams request = new RequestParams();
		request.addBodyParameter("HOS_ID", branchId);
		request.addBodyParameter("OFFICE_ID", "214");
		new RequestUtils(new PrivateDoctorListRequest())
		.requestDoctorList(request);
	}
	
	/**
	 * Sends the OFFICE_ID field, which onItemClick sets just before calling this.
	 */
	private void showDoctorList() {
		RequestParams request = new RequestParams();
		request.addBodyParameter("HOS_ID", branchId);
		request.addBodyParameter("OFFICE_ID", OFFICE_ID);
		new RequestUtils(new requestDoctor())
				.requestDoctorList(request);
	}
}
