/*
 * Shows one technician's name, level and icon above a list of schedule rows fetched for that
 * technician. init finds the views and loads the icon extra. onStart runs each time the activity
 * becomes visible: it reads the intent extras and the hospital id from HealthFragment, sends the
 * detail request and fills the header. onSuccess rebuilds datas from pblist and sets a new
 * TechianDetailAdapter on the RecyclerView. The evaluate button opens evaluateActivity with the
 * hospital and technician ids and clears the shown list, which the next onStart reloads.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.adapter.TechianDetailAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CircleImageView;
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

public class TechianDetailActivity extends Activity implements
		RequestInterf, View.OnClickListener {
	private final String TAG = TechianDetailActivity.class.getSimpleName();
	private List<Map<String, Object>> datas;
	private Map<String, Object> data;
	private CircleImageView thech_icon;
	private Button thech_evaluate;// 评价

	private RecyclerView recyclerView;
	private TechianDetailAdapter adapter;

	private TextView titletext,tv_nodata;
	private ImageView topleftimg, toprightimg;

	private String HOS_ID;// 获取医院ID的
	private String doctor_id;
	private String type_id;
	private String type_name;
	private TextView thech_name, thech_level;
	private String NAME, ID;// 技师名字，技师编号
	private String user_id;
	private String ISYOU, GOOD, time_space, USER_ICON, TYPE, create_date ,DATE_SPACE, hour_space, time_type;// 接口和后台取数据
	/**
	 * These ints come from getInt, so a non-numeric value in any row throws JSONException and
	 * stops the parse.
	 */
	private int is_new, can_yy,  time_sort,has_yy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thechian_detail_layout);
		noTitleBar.initSystemBar(this);
		init();
	}

	private void init() {
		thech_icon = (CircleImageView) findViewById(R.id.thech_icon);
	
		thech_name = (TextView) findViewById(R.id.thech_name);
		thech_level = (TextView) findViewById(R.id.thech_level);
		tv_nodata=(TextView) findViewById(R.id.tv_nodata);
		recyclerView = (RecyclerView) findViewById(R.id.thechian_detail_recyclerView);
		datas = new ArrayList<Map<String, Object>>();
		titletext = (TextView) findViewById(R.id.title_text);
		topleftimg = (ImageView) findViewById(R.id.top_left_img);

		toprightimg = (ImageView) findViewById(R.id.top_right_img);
		toprightimg.setVisibility(View.GONE);
		titletext.setText("技师详情");
		
		thech_evaluate = (Button) findViewById(R.id.thech_evaluate);
		thech_evaluate.setOnClickListener(this);
		topleftimg.setOnClickListener(this);
		
		// The icon is loaded only for a non-empty extra; otherwise the view keeps the image from
		// its layout.
		String icon = getIntent().getStringExtra("icon");
		if (icon != null&&icon.length()>0) {
			App.imageLoader.displayImage(icon, thech_icon, App.options);
		}

	}

	// 请求接口
	@Override
	protected void onStart() {
		super.onStart();
		// onStart resets HOS_ID, doctor_id, type_name and type_id from the intent before each
		// request, so values a reply wrote into them last only until the next onStart.
		Intent in = getIntent();
		NAME = in.getStringExtra("NAME");
		ID = in.getStringExtra("ID");
		type_name = in.getStringExtra("type_name");
		HOS_ID = HealthFragment.getHosID();
		// doctor_id and ID both take the "ID" extra, so the DOC_ID sent to the server is the
		// technician id the caller passed.
		doctor_id = in.getStringExtra("ID");// 预约技师的医生id，
		type_id = in.getStringExtra("type_id");// 预约技师的类别ID。
		user_id = UserConfig.getUserId(this);
		L.i(TAG, "用户Id=" + user_id);

		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", HOS_ID);
		re.addBodyParameter("DOC_ID", doctor_id);
		re.addBodyParameter("TYPE_ID", type_id);
		L.i(TAG, "HOS_ID="+HOS_ID+",DOC_ID="+doctor_id+",TYPE_ID="+type_id+",USER_ID="+user_id);
		new RequestUtils(this).requestJSXQ(re);

		// The header comes from the intent extras, not from the reply.
		thech_name.setText(NAME);
		thech_level.setText(type_name);

		
		L.i(TAG, "typeName="+type_name);
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.thech_evaluate:
			Intent in = new Intent(TechianDetailActivity.this, evaluateActivity.class);// 评价跳转
			in.putExtra("HOS_ID", HOS_ID);
			// ID is the "ID" extra; once a response has arrived, doctor_id holds the last parsed
			// row's DOC_ID, the same technician.
			in.putExtra("JSID", ID);// 技师ID
			in.putExtra("DOC_ID", doctor_id);
			in.putExtra("flag", "1");
			startActivity(in);
			// adapter stays null until the first status-0 reply. Clearing datas empties the list
			// while evaluateActivity is open, and onStart refills it on return.
			if (adapter != null) {
				datas.clear();
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.top_left_img:
			finish();
			break;
		}

	}

	// 请求接口
	@Override
	public void onStart(Integer id) {
		App.startProgressDialog("加载中...", this);
		
	}

	@Override
	public void onFailure(Integer id) {
		App.stopProgressDialog();
	}

	@Override
	public void onSuccess(Integer id, String result, Map<String, Object> properties) {
		// The dialog is closed before parsing, so a JSONException still leaves it closed.
		App.stopProgressDialog();
		L.e(TAG,"请求到的数据result="+result);
		try {
			JSONObject js=new JSONObject(result);
			// getInt also accepts a numeric string such as "0"; a status that is not numeric
			// throws and is caught below.
			int status=js.getInt("status");
			if(status==0){
			
			JSONArray pblist=js.getJSONArray("pblist");
			// onStart reloads the list each time the activity becomes visible
			datas.clear();
			for(int i=0;i<pblist.length();i++){
				JSONObject ja=pblist.getJSONObject(i);
				data=new HashMap<String, Object>();	
				// Each row overwrites the activity fields HOS_ID, doctor_id, type_name and type_id.
				// After the loop they hold the last row's values. The row's own ID stays local.
				HOS_ID = ja.getString("HOS_ID");
				doctor_id = ja.getString("DOC_ID");
				ISYOU=ja.getString("ISYOU");
				type_name=ja.getString("TYPE_NAME");
				GOOD=ja.getString("GOOD");
				type_id=ja.getString("TYPE_ID");
				has_yy=ja.getInt("HAS_YY");
				String pb_id=ja.getString("ID");
				USER_ICON=ja.getString("USER_ICON");
				create_date=ja.getString("CREATE_DATE");
				time_space=ja.getString("TIME_SPACE");
				DATE_SPACE=ja.getString("DATE_SPACE");
				is_new=ja.getInt("IS_NEW");
				hour_space=ja.getString("HOUR_SPACE");
				time_type=ja.getString("TIME_TYPE");
				TYPE=ja.getString("TYPE");
				can_yy=ja.getInt("CAN_YY");
				time_sort=ja.getInt("TIME_SORT");
				
		
				// NAME comes from the intent, so every row carries the same technician name.
				data.put("NAME", NAME);
				data.put("HOS_ID",HOS_ID );
				data.put("DOC_ID", doctor_id);
				data.put("ISYOU",ISYOU);
				data.put("TIME_SPACE",time_space);
				data.put("TYPE_NAME", type_name);
				data.put("GOOD",GOOD);
				data.put("TYPE_ID",type_id);
				data.put("ID",pb_id);
				data.put("USER_ICON",USER_ICON);
				data.put("CREATE_DATE", create_date);
				data.put("IS_NEW", is_new);
				data.put("HOUR_SPACE", hour_space);
				data.put("TIME_TYPE", time_type);
				data.put("TYPE", TYPE);
				data.put("CAN_YY", can_yy);
				data.put("TIME_SORT", time_sort);
				data.put("DATE_SPACE", DATE_SPACE);
				data.put("HAS_YY",has_yy);
				
				
				datas.add(data);
				L.i(TAG, "map,data="+data);
			}
			// tv_nodata is made visible here and for status -1. A later non-empty reply hides it
			// again.
			if(datas==null||datas.size()<=0){
				tv_nodata.setVisibility(View.VISIBLE);
			}else{
				tv_nodata.setVisibility(View.GONE);
			}
			
			// Each status-0 reply sets a fresh adapter and LinearLayoutManager rather than
			// notifying the old adapter.
			adapter=new TechianDetailAdapter(datas, this);
			recyclerView.setAdapter(adapter);
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
		 }
			// Status -1 leaves datas and the adapter as they were; any other non-zero status
			// changes nothing on screen.
			if(-1==status){
				tv_nodata.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
}
