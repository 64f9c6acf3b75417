/*
 * Lists hospitals passed in by the caller and returns the user's pick through the activity result.
 * The list arrives as a serializable extra named "data" and is shown through HospitalsAdapter. A
 * row tap returns its name with flag "1", while the back image or the back key returns flag "0",
 * both with result code 0. The RequestInterf callbacks only parse a status and a hospitelList
 * array into the hospitals field.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.R;
import com.valmelio.models.Hospital;
import com.valmelio.ui.adapter.HospitalsAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalsListActivity extends Activity implements RequestInterf{
	@ViewInject(R.id.hospital_listview)
	private ListView hospital_listview;
	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;
	
	private List<Map<String, Object>> hospitals;
	private SharedPreferences sp ;
	private List<String> list;
	private ArrayList<String> hosId_list;
	private Map<String, String> name_ID;
	private String imageUrl;
	private HospitalsAdapter hospitalsAdapter;
	private List<Hospital>lists;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_hospitalslist);
		ViewUtils.inject(this);
		setupMainView();
		noTitleBar.initSystemBar(this);
		topRightImg.setVisibility(View.GONE);
		hospitals = new ArrayList<Map<String, Object>>();
		hosId_list = new ArrayList<String>();
		name_ID = new HashMap<String, String>();
		lists=new ArrayList<Hospital>();
		// Replaces the empty list created above with the caller's list, so the launching intent
		// has to carry extras holding a List of Hospital under "data".
		lists=(List<Hospital>) getIntent().getExtras().getSerializable("data");
		hospitalsAdapter=new HospitalsAdapter(lists,this );	
		hospital_listview.setAdapter(hospitalsAdapter);	
		topLeftImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back from the title bar reports flag "0" so the caller can tell a cancel from a
				// pick; the result code is 0 in both cases.
				Intent in = new Intent();
				in.putExtra("flag", "0");
				setResult(0,in);
				finish();
			}
		});
		hospital_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// position indexes lists directly, which lines up because that same list object is
				// the one handed to the adapter.
				String hospital_name = lists.get(position).getHos_name();
				lists.get(position).getHos_id();
				
		
				Intent data = new Intent();
				data.putExtra("name", hospital_name);
				data.putExtra("flag", "1");				
				
				setResult(0, data);
				finish();
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press sets the cancel result; super.onKeyDown still
		// runs afterwards for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			Intent in = new Intent();
			in.putExtra("flag", "0");
			setResult(0,in);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * This method use to initialization main view data and status
	 */
	private void setupMainView() {
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		titleText.setText(R.string.label_hospital_sel);
		new RequestParams();
		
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
			// getString and getJSONArray throw when their key is missing, which lands in the catch
			// and only prints the trace.
			String status = obj.getString("status");
			if(status!=null&&status.equals("0")){
				JSONArray array = obj.getJSONArray("hospitelList");
				for(int i=0;i<array.length();i++){
					array.getJSONObject(i);
				    Map<String, Object> dat = new HashMap<String, Object>();
					hospitals.add(dat);		
			
				}

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}


}
