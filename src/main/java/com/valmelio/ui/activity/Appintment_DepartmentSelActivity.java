/*
 * Shows a department picker for one hospital and the doctors of the chosen department. On create
 * it posts the hospital id from HealthFragment to a department request, with this activity as the
 * callback; if no network is open it instead shows a dialog that can open the system settings. A
 * successful response is parsed into departments, each with child entries, for the left list. The
 * first department is then selected, its synopsis is shown in both description views, and its
 * doctors are requested. Tapping a department updates the shared OFFICE_ID and remark fields and
 * requests that department's doctors through a second callback class. Tapping a doctor row opens a
 * detail screen, bt opens scheduling for the current OFFICE_ID, and the unfolded label swaps the
 * two description views.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.data.Department;
import com.valmelio.ui.adapter.Appoint_DepartmentAdapter;
import com.valmelio.ui.adapter.DepartmentAdapter;
import com.valmelio.ui.adapter.DoctorListAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.ListViewForScrollView;
import com.valmelio.update.NewVersionDialog;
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

@ContentView(R.layout.activity_appoint_department_sel)
public class Appintment_DepartmentSelActivity extends Activity 
implements RequestInterf, AdapterView.OnItemClickListener, View.OnClickListener {

	private final String TAG = Appintment_DepartmentSelActivity.class.getSimpleName();

	@ViewInject(R.id.left_list_view)
	private ListView leftListView;
	private ListViewForScrollView doctor_list;

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_right_img)
	private ImageView toprightIMG;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;
	@ViewInject(R.id.top_right_text)
	private TextView toprightText;
	private TextView titleText;
	private LinearLayout bt;

	//表示用户选中项的下标
	public static int selectedTypeItemNum = 0;
	private Appoint_DepartmentAdapter leftAdapter;

	/**
	 * Null until the first successful department response; onItemClick indexes it by list
	 * position, so its order must match the left adapter's rows.
	 */
	private List<Department> departments;
	private Department d;
	/**
	 * Most of these are scratch fields overwritten for every doctor parsed. OFFICE_ID and remark
	 * hold the selected department's id and synopsis, and branchId holds the hospital id sent with
	 * every request.
	 */
	private String branchId,DOCTOR_TITLE,USER_ICON,HOS_NAME,OFFICE_NAME,ISYOU,remark,OFFICE_ID,GOOD,brief, doctor_id, doctor_name, doctor_zy;

	private TextView unfolded;
	private Map<String, Object> data;
	/**
	 * Replaced with a new list at the start of every doctor response, before the status is
	 * checked.
	 */
	private List<Map<String, Object>> datas;
	private DoctorListAdapter doctorListAdapter;
	private ScrollView scroll;
	private TextView tv_noData;
	private TextView right_view1;
	private TextView right_view2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection sets the content view from @ContentView, fills the @ViewInject fields and
		// binds the @OnClick methods, so it must run before the findViewById calls and before
		// toprightText is touched.
		ViewUtils.inject(this);
		noTitleBar.initSystemBar(this);
		// These views have no @ViewInject annotation, so they are looked up by hand once the
		// layout is set.
		doctor_list=(ListViewForScrollView) findViewById(R.id.doctor_list);	
		right_view1=(TextView) findViewById(R.id.right_view1);
		right_view2=(TextView) findViewById(R.id.right_view2);
		unfolded=(TextView) findViewById(R.id.unfolded);
		titleText=(TextView) findViewById(R.id.title_text);
		bt=(LinearLayout) findViewById(R.id.bt);
		scroll=(ScrollView) findViewById(R.id.scroll);
		tv_noData = (TextView) findViewById(R.id.tv_noData);
		toprightText.setVisibility(View.GONE);
		branchId=HealthFragment.getHosID();
		if (App.isOpenNetWork(this)) {
			RequestParams params = new RequestParams("utf-8");
			params.addBodyParameter("HOS_ID", branchId);
			RequestUtils requestUtils = new RequestUtils(this);
			// Passing this activity makes its onStart(Integer), onFailure and onSuccess the
			// callbacks for the department request.
			requestUtils.requestDeparmentSel(params);          
		} else {
			final NewVersionDialog nvDialog = new NewVersionDialog(this);
			nvDialog.setTitle("重要提示");
			nvDialog.setMessage("网络不可用，请前往设置");
			nvDialog.setYesOnclickListener("设置", new NewVersionDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					// Opens the root system settings screen; the dialog is dismissed afterwards
					// whichever way it closes.
					Intent intent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(intent);
					nvDialog.dismiss();
				}
			});
			nvDialog.setNoOnclickListener("取消", new NewVersionDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					nvDialog.dismiss();
				}
			});
			nvDialog.show();
		}


		// Listeners are attached whether or not the request was sent, so the views respond even
		// when offline.
		setupMainView();
		unfolded.setOnClickListener(this);
		bt.setOnClickListener(this);
		leftListView.setOnItemClickListener(this);

	}
	private void setupMainView() {
		titleText.setText("科室选择");
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		toprightIMG.setVisibility(View.GONE);

	}



	protected void onStart() {
		super.onStart();
	}

	@OnClick({ R.id.top_left_img })
	private void back(View v) {
		finish();

	}


	/**
	 * Overload of the lifecycle onStart, told apart by its Integer parameter; it opens the loading
	 * dialog, which onFailure and onSuccess close.
	 */
	public void onStart(Integer code) {
		App.startProgressDialog("加载中...", this);
	}

	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}

	/**
	 * Expects status "0" and a hisTbOffice array whose items carry OFFICE_NAME, OFFICE_ID,
	 * OFFICE_SYNOPSIS and a hisTbPoffice child array. A missing key throws, the catch below
	 * absorbs it, and the left list is then not replaced.
	 */
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		L.i(TAG, "科室result = " + result);
		try {
			JSONObject obj = new JSONObject(result);
			String status = obj.getString("status");
			if (status != null && status.equals("0")) {
				// A new list on every successful response, so a repeated load replaces the
				// departments instead of appending to them.
				departments = new ArrayList<Department>();
				JSONArray array = obj.getJSONArray("hisTbOffice");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						JSONObject dobj = array.getJSONObject(i);
						d = new Department();
						String OFFICE_NAME = dobj.getString("OFFICE_NAME");
						String off_id = dobj.getString("OFFICE_ID");
						String  jj=  dobj.getString("OFFICE_SYNOPSIS"); //科室简介
						d.setId(off_id);
						d.setName(OFFICE_NAME);
						d.setRemark(jj);
						JSONArray arrayCh = dobj.getJSONArray("hisTbPoffice");
						List<Department> childs = new ArrayList<Department>();
						for (int j = 0; j <arrayCh.length(); j++) {
							Department d1 = new Department();
							d1.setId(arrayCh.getJSONObject(j).getString("OFFICE_ID"));
							d1.setName(arrayCh.getJSONObject(j).getString("OFFICE_NAME"));
							childs.add(d1);
						}
						d.setChilds(childs);
						departments.add(d);
					}
					leftAdapter = new Appoint_DepartmentAdapter(this, departments, DepartmentAdapter.left);
					leftListView.setAdapter(leftAdapter);

					//根据科室id请求列表	
					String off_id = array.getJSONObject(0).optString("OFFICE_ID");
					OFFICE_ID=off_id;
					// The default load uses PrivateDoctorListRequest1, whose rows carry no
					// office_id, unlike rows loaded after a tap.
					shoewPrivateDoctorList(off_id);//默认选中第一个科室
					selectedTypeItemNum = 0;
					// Index 0 of departments is the same entry as index 0 of the JSON array, so
					// the synopsis matches the department just requested.
					remark=departments.get(selectedTypeItemNum).getRemark();
					right_view1.setText(remark);
					right_view2.setText(remark);


				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Updates the selection and the shared fields before calling showDoctorList, which reads
	 * OFFICE_ID; calling it first would request the previously selected department.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedTypeItemNum = position;
		d = departments.get(position); 
		remark = d.getRemark();// 科室简介
		OFFICE_ID = d.getId();
		right_view2.setText(remark);
		right_view1.setText(remark);
		leftAdapter.notifyDataSetChanged();
		showDoctorList();
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt:
			// OFFICE_ID is null until a department load succeeds, so an early tap passes a null
			// extra.
			startActivity(new Intent(this,DoctorschedulingActivity.class).putExtra("hos_id", branchId).putExtra("OFFICE_ID", OFFICE_ID));
			break;
		case R.id.unfolded:
			// The toggle is driven by the label's current text. For example, "展开" hides
			// right_view1, shows right_view2 and relabels to "收起"; any other text does nothing.
			String Unfolded=unfolded.getText().toString();
			if (Unfolded.equals("展开")) {
				right_view1.setVisibility(View.GONE);
				right_view2.setVisibility(View.VISIBLE);
				right_view2.setText(remark);
				unfolded.setText("收起");
			}else if (Unfolded.equals("收起")) {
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


	
	/** 显示 对应科室下的医生*/
	private void shoewPrivateDoctorList(String office_id) {
		RequestParams request = new RequestParams();
		request.addBodyParameter("HOS_ID", branchId);
		request.addBodyParameter("OFFICE_ID", office_id);
		RequestUtils reqtils = new RequestUtils(new PrivateDoctorListRequest1());
		reqtils.requestDoctorList(request);
	}
	private void showDoctorList() { //获取选中科室的ID 然后根据科室ID获取医生列表
		RequestParams request = new RequestParams();
		request.addBodyParameter("HOS_ID", branchId);
		request.addBodyParameter("OFFICE_ID", OFFICE_ID);
		RequestUtils reqtils = new RequestUtils(new requestDoctor());
		reqtils.requestDoctorList(request);
	}
	/** 显示 选中科室下的医生列表*/
	private class requestDoctor implements RequestInterf {
		public void onStart(Integer code) {
			App.startProgressDialog("加载中...", Appintment_DepartmentSelActivity.this);
		}

		public void onFailure(Integer code) {
			App.stopProgressDialog();
		}

		/**
		 * Each response replaces datas, but only status "0" replaces the adapter, so a tapped row is
		 * read from the adapter that is on screen.
		 */
		public void onSuccess(Integer code, String result, Map<String, Object> maps) {
			App.stopProgressDialog();
			datas =  new ArrayList<Map<String, Object>>();
			try {
				JSONObject js  =new JSONObject(result);
				String status = js.getString("status").toString();

				if(status.equals("0")){
					JSONArray doctorList = js.getJSONArray("doctorlist");
					for (int i = 0; i < doctorList.length(); i++) {
						JSONObject jso = doctorList.getJSONObject(i);
						// Each doctor's values pass through the shared activity fields into a new
						// map. A missing key throws, which ends the loop and skips the adapter
						// update, so the previous list stays on screen.
						brief = jso.getString("BRIEF");
						doctor_id = jso.getString("DOCTOR_ID");
						L.i("doctor", "doctor_id0="+doctor_id);
						USER_ICON = jso.getString("USER_ICON");
						doctor_zy =jso.getString("DOCTOR_TITLE");
						doctor_name = jso.getString("NAME");

						data = new HashMap<String, Object>();
						data.put("doctor_remark", brief);
						data.put("doctor_id", doctor_id);
						data.put("doctor_icon", USER_ICON);
						data.put("doctor_zy", doctor_zy);
						data.put("doctor_name", doctor_name);
						// Rows are tagged with the OFFICE_ID current when the response arrives,
						// which the row click later forwards.
						data.put("office_id", OFFICE_ID);
						datas.add(data);
					}
					// datas is never null at this point, so only an empty doctorlist array shows
					// tv_noData.
					if (datas != null && datas.size() !=0) {
						tv_noData.setVisibility(View.GONE);
					}else{
						tv_noData.setVisibility(View.VISIBLE);
					}
					doctorListAdapter = new DoctorListAdapter(Appintment_DepartmentSelActivity.this, datas);
					doctor_list.setAdapter(doctorListAdapter);
					doctorListAdapter.notifyDataSetChanged();
					// The listener is replaced on every successful response. It reads the row back
					// through getItemAtPosition, and the cast assumes the adapter's items are the
					// maps built above.
					doctor_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							Intent in = new Intent(Appintment_DepartmentSelActivity.this, DoctorDetailActivity.class);
							// Also overwrites the shared doctor_id field with the tapped doctor's
							// id.
							doctor_id = ((Map<?, ?>) parent.getItemAtPosition(position)).get("doctor_id").toString();
							String office_id = ((Map<?, ?>) parent.getItemAtPosition(position)).get("office_id").toString();
							L.i("doctor", "doctor_id1="+doctor_id);
							in.putExtra("doctor_id", doctor_id);
							in.putExtra("HOS_ID", branchId);
							in.putExtra("office_id", office_id);
							startActivity(in);
						}

					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	/** 显示 默认科室下的医生列表*/
	private class PrivateDoctorListRequest1 implements RequestInterf {

		public void onStart(Integer code) {
			App.startProgressDialog("加载中...", Appintment_DepartmentSelActivity.this);
		}

		public void onFailure(Integer code) {
			App.stopProgressDialog();
		}

		/**
		 * Same parsing as requestDoctor, except the rows get no office_id, tv_noData is left
		 * unchanged, and the detail intent carries no office_id extra.
		 */
		public void onSuccess(Integer code, String result, Map<String, Object> maps) {
			App.stopProgressDialog();
			datas =  new ArrayList<Map<String, Object>>();
			try {
				JSONObject js  =new JSONObject(result);
				String status = js.getString("status").toString();

				if(status.equals("0")){
					JSONArray doctorList = js.getJSONArray("doctorlist");
					for (int i = 0; i < doctorList.length(); i++) {
						JSONObject jso = doctorList.getJSONObject(i);
						brief = jso.getString("BRIEF");
						doctor_id = jso.getString("DOCTOR_ID");
						USER_ICON = jso.getString("USER_ICON");
						doctor_zy =jso.getString("DOCTOR_TITLE");
						doctor_name = jso.getString("NAME");
						L.i("dcotor", "doctorid2="+doctor_id);
						data = new HashMap<String, Object>();
						data.put("doctor_remark", brief);
						data.put("doctor_id", doctor_id);
						data.put("doctor_icon", USER_ICON);
						data.put("doctor_zy", doctor_zy);
						data.put("doctor_name", doctor_name);

						datas.add(data);
					}
					doctorListAdapter = new DoctorListAdapter(Appintment_DepartmentSelActivity.this, datas);
					doctor_list.setAdapter(doctorListAdapter);
					doctorListAdapter.notifyDataSetChanged();
					doctor_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							Intent in = new Intent(Appintment_DepartmentSelActivity.this, DoctorDetailActivity.class);
							doctor_id = ((Map<?, ?>) parent.getItemAtPosition(position)).get("doctor_id").toString();
							L.i("doctor", "doctor_id3="+doctor_id);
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






}
