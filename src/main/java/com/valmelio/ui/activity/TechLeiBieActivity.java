/*
 * Lists the type entries offered by the hospital whose id HealthFragment.getHosID returns. init
 * finds the views and sends the request with HOS_ID. The RequestInterf callbacks show a progress
 * dialog on start and close it on failure or success. On status "0", onSuccess turns each
 * yytypelist entry into a map of NAME, ID and a full ICON_URL, then hands the list to a new
 * TechLBAdapter.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.adapter.TechLBAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechLeiBieActivity extends Activity implements View.OnClickListener ,RequestInterf{
	private ImageView top_left_img,top_right_img;
	private TextView titletext;
	private ListView thec_list;
	private TechLBAdapter techLBAdapter;
	/**
	 * Filled by onSuccess and passed to TechLBAdapter, which exists only after a successful reply.
	 */
	private List<Map<String,Object>> datas;
	
	private String hos_id;

	private String NAME;
	private String ICON_URL;
	private String ID;
	
	/**
	 * Reassigned for each row, so every list entry is its own map even though the field is reused.
	 */
	private Map<String,Object> data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technician_list_layout);	
		noTitleBar.initSystemBar(this);
		init();
	}

	private void init() {
		top_left_img=(ImageView) findViewById(R.id.top_left_img);
		top_right_img=(ImageView) findViewById(R.id.top_right_img);
		titletext=(TextView) findViewById(R.id.title_text);
		top_right_img.setVisibility(View.GONE);
		titletext.setText("理疗项目");
		thec_list=(ListView) findViewById(R.id.thec_list);
		datas=new ArrayList<Map<String,Object>>();
		top_left_img.setOnClickListener(this);
		
		 // The hospital id comes from HealthFragment's static getter, not from this activity's
		 // intent.
		 hos_id=HealthFragment.getHosID();
		
		
		RequestParams re=new RequestParams();
		re.addBodyParameter("HOS_ID", hos_id);
		new RequestUtils(this).requestJSLX(re);
		
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_img:
			finish();
			break;

		default:
			break;
		}	
	}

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
		// The dialog is closed before parsing, so a JSONException cannot leave it open.
		App.stopProgressDialog();
		try {
			JSONObject js=new JSONObject(result);
			String status=js.getString("status");
			if(status.equals("0")){
				JSONArray yytypelist=js.getJSONArray("yytypelist");
				for(int i=0;i<yytypelist.length();i++){
					JSONObject ja=yytypelist.getJSONObject(i);
					NAME = ja.getString("NAME");
					ID = ja.getString("ID");
					ICON_URL = ja.getString("ICON_URL");
					
					data=new HashMap<String, Object>();
					data.put("NAME",NAME);
					data.put("ID", ID);
					// The reply gives a relative icon path that is prefixed with the fixed server
					// base ending in "his/"; for example, "a.png" becomes that base plus "a.png".
					data.put("ICON_URL","http://203.0.113.10:8080/his/"+ICON_URL);
					datas.add(data);					
				}
				// A new adapter is set after the loop instead of notifying an existing one.
				techLBAdapter=new TechLBAdapter(datas, this);
				thec_list.setAdapter(techLBAdapter);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}


		

}
