/*
 * Lists the technicians for one service type at one hospital and opens a technician's detail
 * screen when a row is tapped. init reads the hospital id and the type id and name, then sends the
 * list request with this activity as the RequestInterf, so the reply lands in the callbacks below.
 * onSuccess turns the JSON array into one map per technician inside datas and binds
 * TechnicianListAdapter to it. The item click listener reads those same maps back by position and
 * forwards them, together with type_id, type_name and HOS_ID, to TechianDetailActivity.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.adapter.TechnicianListAdapter;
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

public class TechnicianAppointmentActivity extends Activity implements
		RequestInterf, View.OnClickListener {
	private final String TAG = TechnicianAppointmentActivity.class.getSimpleName();

	private ListView technician_list;
	private TextView titletext;
	private ImageView top_left_img;
	private ImageView top_right_img;
	/**
	 * Scratch fields that each array element in onSuccess overwrites; after parsing they hold only
	 * the last technician, so per-row values must come from datas.
	 */
	private String NAME;
	private String ISYOU;
	private String GOOD;
	private String ID;
	private String USER_ICON;
	private String TYPE;
	private String HOS_ID;
	private String type_id;
	private int XW_ISYY;
	private int SW_ISYY;
	private Map<String, Object> data;
	private String XW_GH_COUNT;
	private String XW_GH_TOTAL;
	private int SW_GH_COUNT;
	private int SW_GH_TOTAL;
	private TechnicianListAdapter technicianListAdapter;

	/**
	 * Holds one map per technician in server order; the adapter draws this list and the click
	 * listener indexes it by position, so both must share this same instance.
	 */
	private List<Map<String, Object>> datas;
	private String type_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.technician_layout);
		noTitleBar.initSystemBar(this);
		init();
	}

	private void init() {
		titletext = (TextView) findViewById(R.id.title_text);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		findViewById(R.id.top_right_img).setVisibility(View.GONE);
		titletext.setText("技师预约");
		datas = new ArrayList<Map<String, Object>>();
		technician_list = (ListView) findViewById(R.id.technician_list);
		// Kept in a field because it is sent with the request now and forwarded to the detail
		// screen later.
		HOS_ID = HealthFragment.getHosID();
		// If the "id" extra is missing this is null and is still sent as TYPE_ID.
		type_id = getIntent().getStringExtra("id");
		type_name = getIntent().getStringExtra("type_name");
		L.i("type_name", "type1=" + type_name);
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", HOS_ID);
		re.addBodyParameter("TYPE_ID", type_id);
		L.i(TAG, "参数，HOS_ID = " + HOS_ID + "TYPE_ID=" + type_id);
		// The request starts during onCreate; onStart, onFailure and onSuccess handle its progress
		// and its reply.
		new RequestUtils(this).requestJSLB(re);

		top_left_img.setOnClickListener(this);
	}

	@Override
	public void onStart(Integer code) {
		// The progress dialog opened here is closed in both onFailure and onSuccess, so it is
		// dismissed on either outcome.
		App.startProgressDialog("加载中...", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}

	@Override
	public void onSuccess(Integer code, String result,
			Map<String, Object> maps) {
		App.stopProgressDialog();
		L.i(TAG, "获取技师列表:result=" + result);
		JSONObject js;
		try {
			js = new JSONObject(result);
			// The status value is not compared; this call only requires the key to exist, and a
			// missing key throws and skips the whole list.
			js.getString("status");
			JSONArray dat = js.getJSONArray("data");
			// The whole loop sits inside one try, so a missing key in any element stops parsing
			// there. For example, with three items where the second lacks "GOOD", only the first
			// is added and the adapter is never attached.
			for (int i = 0; i < dat.length(); i++) {
				JSONObject item = dat.getJSONObject(i);
				NAME = item.getString("NAME");
				ISYOU = item.getString("ISYOU");
				GOOD = item.getString("GOOD");
				ID = item.getString("ID");
				USER_ICON = item.getString("USER_ICON");
				TYPE = item.getString("TYPE");
				// org.json getInt also accepts numeric strings, so "1" and 1 both parse; the
				// values are stored as Integer.
				XW_ISYY = item.getInt("XW_ISYY");
				SW_ISYY = item.getInt("SW_ISYY");
				data = new HashMap<String, Object>();
				data.put("doctor_name", NAME);
				data.put("ISYOU", ISYOU);
				data.put("doctor_remark", GOOD);
				data.put("doctor_zy", TYPE);
				// USER_ICON is a relative path, and joining it to a fixed server base forms the
				// full image URL the adapter loads.
				data.put("doctor_icon", "http://203.0.113.1:8080/thxHis/" + USER_ICON);
				data.put("type_id", type_id);
				data.put("XW_ISYY", XW_ISYY);
				data.put("SW_ISYY", SW_ISYY);
				data.put("ID", ID);
				this.datas.add(data);

			}
			// The adapter is built once, after every item has been added.
			technicianListAdapter = new TechnicianListAdapter(datas, this);
			technician_list.setAdapter(technicianListAdapter);
			technician_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// These locals shadow the fields of the same name and read the tapped row from
					// datas, so they are independent of the last parsed item.
					String NAME = datas.get(position).get("doctor_name")
							.toString();
					String ISYOU = datas.get(position).get("ISYOU").toString();
					String GOOD = datas.get(position).get("doctor_remark")
							.toString();
					String TYPE = datas.get(position).get("doctor_zy")
							.toString();
					String icon = datas.get(position).get("doctor_icon")
							.toString();
					// Same value as icon; the detail screen receives it under both "USER_ICON" and
					// "icon".
					String USER_ICON = datas.get(position).get("doctor_icon")
							.toString();
					// The stored Integer goes through toString and back to int so the extra is put
					// as a primitive int.
					int sw_yy = Integer.parseInt(datas.get(position)
							.get("SW_ISYY").toString());
					int xw_yy = Integer.parseInt(datas.get(position)
							.get("XW_ISYY").toString());
					// The cast holds because ID was stored from getString.
					String ID = (String) datas.get(position).get("ID");

					Intent in = new Intent(TechnicianAppointmentActivity.this,
							TechianDetailActivity.class);
					in.putExtra("NAME", NAME);
					in.putExtra("ISYOU", ISYOU);
					in.putExtra("GOOD", GOOD);
					in.putExtra("TYPE", TYPE);
					in.putExtra("USER_ICON", USER_ICON);
					in.putExtra("sw_yy", sw_yy);
					in.putExtra("xw_yy", xw_yy);
					in.putExtra("type_id", type_id);
					in.putExtra("type_name", type_name);
					in.putExtra("ID", ID);
					in.putExtra("icon", icon);
					in.putExtra("HOS_ID", HOS_ID);
					startActivity(in);
				}
			});
		} catch (JSONException e) {
			// On a parse error the exception is only printed; the list stays empty and rows stay
			// unclickable.
			e.printStackTrace();
		}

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
}
