/*
 * Shows a seven-day grid of doctor shifts for one department and opens a doctor's detail screen
 * when a name in the grid is tapped. onCreate binds the views, creates fourteen empty lists, sends
 * a schedule request for the hos_id and OFFICE_ID passed in the Intent, and then labels the seven
 * day columns. Each day has a morning list and an afternoon list, paired with lv_1 to lv_14 in
 * that order. onSuccess sorts each returned entry into the list whose day date and shift match it,
 * then gives every non-empty list its own adapter. The click handlers read the doctor code back
 * out of those same lists by position.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.adapter.tableAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.getWeek;
import com.valmelio.utils.noTitleBar;
import com.valmelio.utils.scrollviewforlistview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RequestInterf so the request helper can report start, success and failure back to
 * this screen through onStart, onSuccess and onFailure.
 */
public class DoctorschedulingActivity extends Activity implements RequestInterf {
	private final String TAG = DoctorschedulingActivity.class.getSimpleName();
	/**
	 * These hold the same text that onSuccess compares against the BC field as literals, so a
	 * change here has no effect on sorting unless those comparisons change too.
	 */
	private String morningLabel = "上午";
	private String afternoonLabel = "下午";
	/**
	 * The hos_id extra, sent as HOS_ID in the schedule request and stored in every parsed entry
	 * and every detail Intent.
	 */
	private String branchId;
	/**
	 * Weekday header cells, one per day column, filled by rqList with the EEE pattern.
	 */
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	private TextView tv_7;
	
	/**
	 * Date cells under the headers, filled by rqList with the yyyy/MM/dd pattern of the same day.
	 */
	private TextView tv_1_1;
	private TextView tv_2_1;
	private TextView tv_3_1;
	private TextView tv_4_1;
	private TextView tv_5_1;
	private TextView tv_6_1;
	private TextView tv_7_1;
	
	/**
	 * Both hold only day 0 of the week list: xqlist in the EEE pattern and rqlist in the
	 * yyyy/MM/dd pattern.
	 */
	private String xqlist;
	private String rqlist;
	/**
	 * dayDateN is the yyyy/MM/dd text of week-list entry N, and onSuccess compares each RQ value
	 * against it with String.equals. An entry whose date text differs in any way, even in zero
	 * padding, is placed in no list.
	 */
	private String dayDate0;
	private String dayDate1;
	private String dayDate2;
	private String dayDate3;
	private String dayDate4;
	private String dayDate5;
	private String dayDate6;
	/**
	 * For day index k from 0 to 6, lv_(2k+1) shows the morning shift and lv_(2k+2) shows the
	 * afternoon shift. For example, day 2's afternoon is lv_6.
	 */
	private scrollviewforlistview lv_1;
	private scrollviewforlistview lv_2;
	private scrollviewforlistview lv_3;
	private scrollviewforlistview lv_4;
	private scrollviewforlistview lv_5;
	private scrollviewforlistview lv_6;
	private scrollviewforlistview lv_7;
	private scrollviewforlistview lv_8;
	private scrollviewforlistview lv_9;
	private scrollviewforlistview lv_10;
	private scrollviewforlistview lv_11;
	private scrollviewforlistview lv_12;
	private scrollviewforlistview lv_13;
	private scrollviewforlistview lv_14;
	/**
	 * listN backs lv_N and is created once in initlist. Repeated onSuccess calls therefore append
	 * to the entries already here rather than replacing them.
	 */
	private List<Map<String,Object>> list1;
	private List<Map<String,Object>> list2;
	private List<Map<String,Object>> list3;
	private List<Map<String,Object>> list4;
	private List<Map<String,Object>> list5;
	private List<Map<String,Object>> list6;
	private List<Map<String,Object>> list7;
	private List<Map<String,Object>> list8;
	private List<Map<String,Object>> list9;
	private List<Map<String,Object>> list10;
	private List<Map<String,Object>> list11;
	private List<Map<String,Object>> list12;
	private List<Map<String,Object>> list13;
	private List<Map<String,Object>> list14;
	/**
	 * Per-day row containers, looked up in initView.
	 */
	private LinearLayout mondayRow;
	private LinearLayout tuesdayRow;
	private LinearLayout wednesdayRow;
	private LinearLayout thursdayRow;
	private LinearLayout fridayRow;
	private LinearLayout saturdayRow;
	private LinearLayout sundayRow;
	/**
	 * ll_lineN is the table row for day index N-1. onSuccess fixes its height to 200 pixels when
	 * that day's morning list is empty.
	 */
	private LinearLayout ll_line1;
	private LinearLayout ll_line2;
	private LinearLayout ll_line3;
	private LinearLayout ll_line4;
	private LinearLayout ll_line5;
	private LinearLayout ll_line6;
	private LinearLayout ll_line7;
	/**
	 * Raw list returned by getWeek.getWeekDayList. rqList reads indexes 0 to 6, so fewer than
	 * seven entries would make List.get throw.
	 */
	private List mweekList;
	/**
	 * Reused by every click handler; each tap overwrites it before startActivity.
	 */
	private Intent intent;
	private TextView titleText;
	private ImageView topLeftImg;
	private ImageView topRightImg;
	/**
	 * A single field reassigned for each non-empty list. Each ListView keeps the adapter instance
	 * it was given, so overwriting the field does not change lists that are already set.
	 */
	private tableAdapter tableadapter;
	/**
	 * Read from the OFFICE_ID Intent extra; getStringExtra gives null when the extra is absent.
	 */
	private String OFFICE_ID;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorscheduling);
		noTitleBar.initSystemBar(this);
		 // Views and lists must exist before setupMainView, because it registers listeners on lv_1
		 // to lv_14 and later responses add entries to list1 to list14.
		 initView();
		 setupMainView();
	}

	/**
	 * Binds every grid view by id. The casts assume the layout declares these ids with these view
	 * types; a mismatch throws ClassCastException here.
	 */
	private void initView() {
		mondayRow = (LinearLayout)findViewById(R.id.dyh);
		tuesdayRow = (LinearLayout)findViewById(R.id.deh);
		wednesdayRow = (LinearLayout)findViewById(R.id.dsh);
		thursdayRow = (LinearLayout)findViewById(R.id.dsih);
		fridayRow = (LinearLayout)findViewById(R.id.dwh);
		saturdayRow = (LinearLayout)findViewById(R.id.dlh);
		sundayRow = (LinearLayout)findViewById(R.id.dqh);
		/**
		 * 设置表格row的高
		 */
		ll_line1 = (LinearLayout)findViewById(R.id.ll_line1);
		ll_line2 = (LinearLayout)findViewById(R.id.ll_line2);
		ll_line3= (LinearLayout)findViewById(R.id.ll_line3);
		ll_line4 = (LinearLayout)findViewById(R.id.ll_line4);
		ll_line5 = (LinearLayout)findViewById(R.id.ll_line5);
		ll_line6 = (LinearLayout)findViewById(R.id.ll_line6);
		ll_line7 = (LinearLayout)findViewById(R.id.ll_line7);
		tv_1_1 = (TextView)findViewById(R.id.tv_1_1);
		tv_2_1 = (TextView)findViewById(R.id.tv_2_1);
		tv_3_1 = (TextView)findViewById(R.id.tv_3_1);
		tv_4_1 = (TextView)findViewById(R.id.tv_4_1);
		tv_5_1 = (TextView)findViewById(R.id.tv_5_1);
		tv_6_1 = (TextView)findViewById(R.id.tv_6_1);
		tv_7_1 = (TextView)findViewById(R.id.tv_7_1);
		tv_1 = (TextView)findViewById(R.id.tv_1);
		tv_2 = (TextView)findViewById(R.id.tv_2);
		tv_3 = (TextView)findViewById(R.id.tv_3);
		tv_4 = (TextView)findViewById(R.id.tv_4);
		tv_5 = (TextView)findViewById(R.id.tv_5);
		tv_6 = (TextView)findViewById(R.id.tv_6);
		tv_7 = (TextView)findViewById(R.id.tv_7);
		lv_1 = (scrollviewforlistview)findViewById(R.id.lv_1);
		lv_2 = (scrollviewforlistview)findViewById(R.id.lv_2);
		lv_3 = (scrollviewforlistview)findViewById(R.id.lv_3);
		lv_4 = (scrollviewforlistview)findViewById(R.id.lv_4);
		lv_5 = (scrollviewforlistview)findViewById(R.id.lv_5);
		lv_6 = (scrollviewforlistview)findViewById(R.id.lv_6);
		lv_7 = (scrollviewforlistview)findViewById(R.id.lv_7);
		lv_8 = (scrollviewforlistview)findViewById(R.id.lv_8);
		lv_9 = (scrollviewforlistview)findViewById(R.id.lv_9);
		lv_10 = (scrollviewforlistview)findViewById(R.id.lv_10);
		lv_11 = (scrollviewforlistview)findViewById(R.id.lv_11);
		lv_12 = (scrollviewforlistview)findViewById(R.id.lv_12);
		lv_13 = (scrollviewforlistview)findViewById(R.id.lv_13);
		lv_14 = (scrollviewforlistview)findViewById(R.id.lv_14);
		// Called here so the lists exist before any request is sent from setupMainView.
		initlist();
	}
	/**
	 * Creates empty lists only; adapters are attached later in onSuccess, and only to lists that
	 * gained entries.
	 */
	private void initlist(){
		 list1 = new ArrayList<Map<String,Object>>();
	        list2 = new ArrayList<Map<String,Object>>();
	        list3 = new ArrayList<Map<String,Object>>();
	        list4 = new ArrayList<Map<String,Object>>();
	        list5 = new ArrayList<Map<String,Object>>();
	        list6 = new ArrayList<Map<String,Object>>();
	        list7 = new ArrayList<Map<String,Object>>();
	        list8 = new ArrayList<Map<String,Object>>();
	        list9 = new ArrayList<Map<String,Object>>();
	        list10 = new ArrayList<Map<String,Object>>();
	        list11 = new ArrayList<Map<String,Object>>();
	        list12 = new ArrayList<Map<String,Object>>();
	        list13 = new ArrayList<Map<String,Object>>();
	        list14 = new ArrayList<Map<String,Object>>();
	}
	/**
	 * Sets up the title bar, sends the schedule request, fills the day labels, and registers one
	 * click handler per ListView.
	 */
	private void setupMainView() {
		titleText     = (TextView)  findViewById(R.id.title_text);
		topLeftImg    = (ImageView) findViewById(R.id.top_left_img);
		topRightImg   = (ImageView) findViewById(R.id.top_right_img);
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		// The back arrow closes the screen with finish, returning to whatever started it.
		topLeftImg.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 关闭窗体
						DoctorschedulingActivity.this.finish();
					}
				}
		);
		topRightImg.setVisibility(View.GONE);
		titleText.setText("医生排班");
		// Both extras come from the caller; the request is built from them even if either is null.
		Intent in = getIntent();
		OFFICE_ID = in.getStringExtra("OFFICE_ID");
		branchId = in.getStringExtra("hos_id");
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", branchId);
		re.addBodyParameter("OFFICE_ID", OFFICE_ID);
		// The RequestUtils helper is handed this activity, which implements RequestInterf, and the
		// response is handled in onSuccess below.
		new RequestUtils(this).requestDoctorpb(re);
		// rqList must have set dayDate0 to dayDate6 before onSuccess matches entries.
		// String.equals(null) is false, so an entry handled before then would match no day.
		rqList();
        lv_1.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	// position is the clicked row in lv_1, and it indexes list1 because list1 backs
            	// that view's adapter. All fourteen handlers follow this pairing of lv_n with
            	// listn. The HOS_ID sent is the hos_id this screen was opened with.
            	doctorCode = list1.get(position).get("ysdm").toString();
            	// Opens the detail screen with the tapped doctor's code and the hospital id this
            	// screen received.
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        // The same handler as lv_1, reading list2. A ListView gets an adapter only when its list
        // is non-empty, so an empty list has no rows to tap.
        lv_2.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	// The doctorCode field is shared with the parse loop in onSuccess; here it is
            	// overwritten just before it is put into the Intent.
            	doctorCode = list2.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_3.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list3.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_4.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list4.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_5.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick (AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list5.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_6.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list6.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_7.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list7.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_8.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list8.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_9.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list9.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_10.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list10.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_11.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list11.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_12.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list12.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_13.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list13.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });
        lv_14.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            	doctorCode = list14.get(position).get("ysdm").toString();
            	intent=new Intent(DoctorschedulingActivity.this,DoctorDetailActivity.class).
            			putExtra("doctor_id", doctorCode).
            			putExtra("HOS_ID", branchId);
            	startActivity(intent);
            }
        });

    }
	/**
	 * Closes the screen when the view with id title_back is clicked. No listener for that id is
	 * set elsewhere in this class, so this runs only through xUtils' annotation binding.
	 */
	@OnClick(R.id.title_back)
	private void back(View v) {
		finish();
	}
	/**
	 * Fills the fourteen header cells and dayDate0 to dayDate6 from the same seven-entry week
	 * list. Header column N and dayDate(N-1) therefore always describe the same day.
	 */
	private void rqList() {
		// The list is built from the current date, so the grid shows the week computed at the
		// moment the screen is created.
		mweekList = getWeek.getWeekDayList(getWeek.getNowDate(),"yyyy/MM/dd");
		rqlist=getWeek.formatDate(mweekList.get(0),"yyyy/MM/dd");
		xqlist=getWeek.formatDate(mweekList.get(0),"EEE");
		// These strings must use exactly the format of the server's RQ values, because matching in
		// onSuccess is plain string equality.
		dayDate0= getWeek.formatDate(mweekList.get(0),"yyyy/MM/dd");
		dayDate1= getWeek.formatDate(mweekList.get(1),"yyyy/MM/dd");
		dayDate2= getWeek.formatDate(mweekList.get(2),"yyyy/MM/dd");
		dayDate3= getWeek.formatDate(mweekList.get(3),"yyyy/MM/dd");
		dayDate4= getWeek.formatDate(mweekList.get(4),"yyyy/MM/dd");
		dayDate5= getWeek.formatDate(mweekList.get(5),"yyyy/MM/dd");
		dayDate6= getWeek.formatDate(mweekList.get(6),"yyyy/MM/dd");
		tv_1.setText(getWeek.formatDate(mweekList.get(0),"EEE"));
		tv_1_1.setText(getWeek.formatDate(mweekList.get(0),"yyyy/MM/dd"));
		tv_2.setText(getWeek.formatDate(mweekList.get(1),"EEE"));
		tv_2_1.setText(getWeek.formatDate(mweekList.get(1),"yyyy/MM/dd"));
		tv_3.setText(getWeek.formatDate(mweekList.get(2),"EEE"));
		tv_3_1.setText(getWeek.formatDate(mweekList.get(2),"yyyy/MM/dd"));
		tv_4.setText(getWeek.formatDate(mweekList.get(3),"EEE"));
		tv_4_1.setText(getWeek.formatDate(mweekList.get(3),"yyyy/MM/dd"));
		tv_5.setText(getWeek.formatDate(mweekList.get(4),"EEE"));
		tv_5_1.setText(getWeek.formatDate(mweekList.get(4),"yyyy/MM/dd"));
		// Logs the weekday and date text of day index 4 after both cells are set.
		L.i("day",tv_5.getText().toString()+","+tv_5_1.getText().toString());
		tv_6.setText(getWeek.formatDate(mweekList.get(5),"EEE"));
		tv_6_1.setText(getWeek.formatDate(mweekList.get(5),"yyyy/MM/dd"));
		tv_7.setText(getWeek.formatDate(mweekList.get(6),"EEE"));
		tv_7_1.setText(getWeek.formatDate(mweekList.get(6),"yyyy/MM/dd"));
	}

	/**
	 * Shows a blocking progress dialog while the request runs; onSuccess and onFailure both
	 * dismiss it.
	 */
	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("正在加载", this);
	}

	/**
	 * On failure only the dialog is closed, leaving the grid with its labels and no entries.
	 */
	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}
	private int weekDayCount;
	private  List<String> dates;
	private  int aa;
	private List<String> weeks;
	/**
	 * Scratch fields overwritten for each entry in the parse loop. They keep only the last entry's
	 * values after onSuccess returns.
	 */
	private String id;
	private String scheduleDate;
	private String shift;
	/**
	 * Written both by the parse loop and by every click handler.
	 */
	private String doctorCode;
	private String doctorName;
	/**
	 * Fresh maps are created for every entry so that each list item is a distinct object. Reusing
	 * one map would make later put calls overwrite items already added to a list.
	 */
	private	 Map<String, Object> map1;
	private 	Map<String, Object> map2;
	private 	Map<String, Object> map3;
	private 	Map<String, Object> map4;
	private 	Map<String, Object> map5;
	private 	Map<String, Object> map6;
	private 	Map<String, Object> map7;
	private 	Map<String, Object> map8;
	private 	Map<String, Object> map9;
	private 	Map<String, Object> map10;
	private 	Map<String, Object> map11;
	private 	Map<String, Object> map12;
	private 	Map<String, Object> map13;
	private 	Map<String, Object> map14;
	/**
	 * Entry counts for list1 to list14, recorded after parsing.
	 */
	private int size1;
	private	int size2;
	private	int size3;
	private	int size4;
	private	int size5;
	private	int size6;
	private	int size7;
	private	int size8;
	private	int size9;
	private	int size10;
	private	int size11;
	private	int size12;
	private	int size13;
	private	int size14;

	/**
	 * Parses the schedule JSON and fills the grid. The code argument is not consulted, so any
	 * response delivered here is treated as the schedule.
	 */
	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		// The dialog is closed first, so it disappears even when parsing then throws.
		App.stopProgressDialog();
		try {
			L.i(TAG, "result="+result+",maps="+maps);
			// A JSONException here, or from any missing key below, skips to the catch block.
			// Entries parsed before that point stay in their lists, but no adapters are set.
			JSONObject js = new JSONObject(result);
			// Only status "0" is handled; any other status leaves the grid empty without a
			// message.
			if(js.getString("status").equals("0")){
				//正确
				JSONArray zjpblist = js.getJSONArray("zjpblist");
				// Entries are processed in array order, and that order becomes each list's row
				// order.
				for(int i=0;i<zjpblist.length();i++){
				JSONObject jsc = zjpblist.getJSONObject(i);
				// getString throws when a key is absent, so every entry needs ID, RQ, BC, YSDM and
				// YSXM.
				id = jsc.getString("ID");
				scheduleDate = jsc.getString("RQ");
				shift = jsc.getString("BC");
				doctorCode = jsc.getString("YSDM");
				doctorName = jsc.getString("YSXM");
				 
				  map1 = new HashMap<>();
				  map2 = new HashMap<>();
				  map3 = new HashMap<>();
				  map4 = new HashMap<>();
				  map5 = new HashMap<>();
				  map6 = new HashMap<>();
				  map7 = new HashMap<>();
				  map8 = new HashMap<>();
				  map9 = new HashMap<>();
				  map10= new HashMap<>();
				  map11 = new HashMap<>();
				  map12 = new HashMap<>();
				  map13 = new HashMap<>();
				  map14 = new HashMap<>();
				  
					// Each day block checks the entry's date against one dayDate and its shift
					// against the two labels. An entry goes into at most one list; a date outside
					// the week or any other BC value is dropped. For example, RQ equal to dayDate3
					// with BC 下午 lands in map8 and list8, which shows in lv_8.
					if(scheduleDate.equals(dayDate0)){
						if(shift.equals("上午")){
							map1.put("id", id);
							map1.put("ysdm", doctorCode);
							// An empty YSXM is replaced with 无号 before it is stored, so the cell
							// shows that text instead of a blank.
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map1.put("ysxm", doctorName);
							// Each entry carries the hospital id, so the adapter and click code
							// can read it from the row map.
							map1.put("HOS_ID", branchId);
							list1.add(map1);
						}
						// Checked separately from the morning test, so an entry matching neither
						// label is added to no list.
						if(shift.equals("下午")){
							map2.put("id", id);
							map2.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map2.put("ysxm", doctorName);
							map2.put("HOS_ID", branchId);
							list2.add(map2);
						}
					}
					if(scheduleDate.equals(dayDate1)){
						if(shift.equals("上午")){
							map3.put("id", id);
							map3.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map3.put("ysxm", doctorName);
							map3.put("HOS_ID", branchId);
							list3.add(map3);
						}
						if(shift.equals("下午")){
							map4.put("id", id);
							map4.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map4.put("ysxm", doctorName);
							map4.put("HOS_ID", branchId);
							list4.add(map4);
						}
					}
					if(scheduleDate.equals(dayDate2)){
						if(shift.equals("上午")){
							map5.put("id", id);
							map5.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map5.put("ysxm", doctorName);
							map5.put("HOS_ID", branchId);
							list5.add(map5);
						}
						if(shift.equals("下午")){
							map6.put("id", id);
							map6.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map6.put("ysxm", doctorName);
							map6.put("HOS_ID", branchId);
							list6.add(map6);
						}
					}
					if(scheduleDate.equals(dayDate3)){
						if(shift.equals("上午")){
							map7.put("id", id);
							map7.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map7.put("ysxm", doctorName);
							map7.put("HOS_ID", branchId);
							list7.add(map7);
						}
						if(shift.equals("下午")){
							map8.put("id", id);
							map8.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map8.put("ysxm", doctorName);
							map8.put("HOS_ID", branchId);
							list8.add(map8);
						}
					}
					if(scheduleDate.equals(dayDate4)){
						if(shift.equals("上午")){
							map9.put("id", id);
							map9.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map9.put("ysxm", doctorName);
							map9.put("HOS_ID", branchId);
							list9.add(map9);
						}
						if(shift.equals("下午")){
							map10.put("id", id);
							map10.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map10.put("ysxm", doctorName);
							map10.put("HOS_ID", branchId);
							list10.add(map10);
						}
					}
					if(scheduleDate.equals(dayDate5)){
						if(shift.equals("上午")){
							map11.put("id", id);
							map11.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map11.put("ysxm", doctorName);
							map11.put("HOS_ID", branchId);
							list11.add(map11);
						}
						if(shift.equals("下午")){
							map12.put("id", id);
							map12.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map12.put("ysxm", doctorName);
							map12.put("HOS_ID", branchId);
							list12.add(map12);
						}
					}
					// Day 6 is the last column; its shifts fill list13 and list14.
					if(scheduleDate.equals(dayDate6)){
						if(shift.equals("上午")){
							map13.put("id", id);
							map13.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map13.put("ysxm", doctorName);
							map13.put("HOS_ID", branchId);
							list13.add(map13);
						}
						if(shift.equals("下午")){
							map14.put("id", id);
							map14.put("ysdm", doctorCode);
							if(doctorName.equals("")){
								doctorName = "无号";
							}
							map14.put("ysxm", doctorName);
							map14.put("HOS_ID", branchId);
							list14.add(map14);
						}
					}
				}
				 // Sizes are read after the loop finishes, so they count all entries, including
				 // those added by earlier responses.
				 size1 = list1.size();
				 size2= list2.size();
				 size3= list3.size();
				 size4= list4.size();
				 size5= list5.size();
				 size6= list6.size();
				 size7= list7.size();
				 size8= list8.size();
				 size9= list9.size();
				 size10= list10.size();
				 size11= list11.size();
				 size12= list12.size();
				 size13= list13.size();
				 size14= list14.size();
				 // The null checks always pass, because initlist created every list. Only the size
				 // decides whether lv_1 gets an adapter.
				 if(list1!=null&& list1.size()>0){
					 tableadapter = new tableAdapter(this,list1);
					 lv_1.setAdapter(tableadapter);
				 }else {
					  // LayoutParams takes pixels, so the row is 200 pixels tall whatever the
					  // screen density. Only ll_line1's height changes here.
					  android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							  ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line1.setLayoutParams(layout);
				}
				// Afternoon lists have no else branch, so each row's height is chosen from that
				// day's morning list alone. With list1 empty and list2 full, ll_line1 is still set
				// to 200 pixels.
				if(list2!=null&& list2.size()>0){
					tableadapter = new tableAdapter(this,list2);
					lv_2.setAdapter(tableadapter);
				}
				// The second day's morning list decides ll_line2, following the pattern where
				// list(2k+1) controls ll_line(k+1).
				if(list3!=null&& list3.size()>0){
					tableadapter = new tableAdapter(this,list3);
					lv_3.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line2.setLayoutParams(layout);

				}
				if(list4!=null && list4.size()>0){
					tableadapter = new tableAdapter(this,list4);
					lv_4.setAdapter(tableadapter);
				}
				if(list5 !=null&& list5.size()>0){
					tableadapter = new tableAdapter(this,list5);
					lv_5.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line3.setLayoutParams(layout);

				}
				if(list6!=null && list6.size()>0){
					tableadapter = new tableAdapter(this,list6);
					lv_6.setAdapter(tableadapter);
				}
				if(list7!=null&& list7.size()>0){
					tableadapter = new tableAdapter(this,list7);
					lv_7.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line4.setLayoutParams(layout);

				}
				if(list8!=null&&list8.size()>0){
					tableadapter = new tableAdapter(this,list8);
					lv_8.setAdapter(tableadapter);
				}
				// Logs when day index 4's morning list has entries before binding lv_9.
				if(list9!=null&& list9.size()>0){
					L.i("list9","表格进来了");
					tableadapter = new tableAdapter(this,list9);
					lv_9.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line5.setLayoutParams(layout);

				}
				if(list10!=null&&list10.size()>0){
					tableadapter = new tableAdapter(this,list10);
					lv_10.setAdapter(tableadapter);
				}
				if(	list11!=null && list11.size()>0){
					tableadapter = new tableAdapter(this,list11);
					lv_11.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line6.setLayoutParams(layout);

				}
				if(	list12!=null&&list12.size()>0){
					tableadapter = new tableAdapter(this,list12);
					lv_12.setAdapter(tableadapter);
				}
				if(list13!=null &&list13.size()>0){
					tableadapter = new tableAdapter(this,list13);
					lv_13.setAdapter(tableadapter);
				}else {
					android.widget.LinearLayout.LayoutParams layout =new android.widget.LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,200);
					ll_line7.setLayoutParams(layout);

				}
				// The last afternoon list; after this, every non-empty list has its own adapter.
				if(list14!=null&&list14.size()>0){
					tableadapter = new tableAdapter(this,list14);
					lv_14.setAdapter(tableadapter);
				}
			}
		} catch (JSONException e) {
			// A parse error is only printed. The user sees whatever rows were already bound, which
			// is none, because adapters are set after the loop.
			e.printStackTrace();
		}
	}
	/**
	 * Converts density-independent pixels to pixels, rounding to the nearest whole pixel by adding
	 * 0.5 before truncating. With density 1.5 and 15 dp, 22.5 + 0.5 gives 23; with density 2.0 and
	 * 10 dp, 20.5 truncates to 20.
	 */
	private int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }
}
