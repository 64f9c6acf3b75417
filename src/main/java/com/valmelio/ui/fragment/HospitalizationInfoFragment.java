/*
 * Lists a patient's appointments returned by the JSYYLB request. init reads id_card and hos_id
 * from the hosting paitentInformationActivity's intent, sends them with the logged-in user id, and
 * binds a HospitalizationInfoAdapter to the shared mData list. onSuccess copies each yyghlist
 * entry into a map, replaces mData's contents in place and tells the adapter to redraw. The
 * adapter's cancel callback sends the same request again, so the list reloads after a
 * cancellation. The host must be a paitentInformationActivity, because onAttach casts to it.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.paitentInformationActivity;
import com.valmelio.ui.adapter.HospitalizationInfoAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 住院信息界面
 */
public class HospitalizationInfoFragment extends Fragment implements RequestInterf {
    private View view;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old entries.
     */
    private List<Map<String,Object>> mData;
    private HospitalizationInfoAdapter hospitalizationInfoAdapter;
    /**
     * Assigned in onAttach; init reads the intent extras through it, so attachment must happen
     * before onCreateView.
     */
    private paitentInformationActivity paitentInformationActivity;
    private final String TAG = HospitalizationInfoFragment.class.getSimpleName();
    private ListView YYXX_list;
    private TextView tv_jsyy;
    private String HOS_ID;
    /**
     * These and the following fields are overwritten for each entry in onSuccess, so after the
     * loop they hold only the last entry's values.
     */
    private String USER_ID;
    private String DOC_TYPE_ID;
    private String HOS_NAME;
    private String DOCTOR_NAME;
    private String AM_DATE;
    private String AM_TIME;
    private String PATIENT_NAME;
    private int AM_STATUS;
    private String DOCTOR_IMG;
    private String AM_CODE;
    private String AM_ID;
    private String USER_NAME;
    private String AM_TYPE;
    private String AM_EXPERT;
    private int row_number;
    private String id_card,hos_id,user_id;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	    view = inflater.inflate(R.layout.hospital_info_list_layout,null);
        init();
		return view;
	}
	
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads cast the host, so attaching to any other activity throws
        // ClassCastException.
        paitentInformationActivity = (paitentInformationActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        paitentInformationActivity = (paitentInformationActivity) activity;
    }

    private void init() {
        YYXX_list = (ListView) view.findViewById(R.id.YYXX_list);
        tv_jsyy = (TextView) view.findViewById(R.id.tv_jsyy);
        mData = new ArrayList<>();
        id_card = paitentInformationActivity.getIntent().getStringExtra("id_card");
        hos_id = paitentInformationActivity.getIntent().getStringExtra("hos_id");
        RequestParams re = new RequestParams();
        re.addBodyParameter("HOS_ID", hos_id);
        re.addBodyParameter("ID_CARD", id_card);
        re.addBodyParameter("USER_ID", UserConfig.getUserId(getContext()));
        new RequestUtils(this).requestJSYYLB(re);
        // The cancel listener rebuilds identical parameters, reading hos_id, id_card and the
        // current user id again, so the list reloads after the adapter reports a successful
        // cancel.
        hospitalizationInfoAdapter=new HospitalizationInfoAdapter(mData, getActivity(), new HospitalizationInfoAdapter.OnCancelListener() {
            @Override
            public void onSuccess() {
                RequestParams re = new RequestParams();
                re.addBodyParameter("HOS_ID", hos_id);
                re.addBodyParameter("ID_CARD", id_card);
                re.addBodyParameter("USER_ID", UserConfig.getUserId(getContext()));
                new RequestUtils(HospitalizationInfoFragment.this).requestJSYYLB(re);
            }
        });
        YYXX_list.setAdapter(hospitalizationInfoAdapter);
    }

    /**
     * No progress dialog is shown here, and a failed request leaves the list as it was.
     */
    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        L.d(TAG, "技师预约:result = " + result);
        JSONObject js;
        try {
            js = new JSONObject(result);
            // Only status "0" updates the list; any other status leaves mData and the empty-state
            // text unchanged.
            if (js.getString("status").equals("0")) {
                JSONArray yyghlist = js.getJSONArray("yyghlist");
                // tv_jsyy is the empty-state text: it is shown when yyghlist has no entries and
                // hidden otherwise.
                if (yyghlist == null | yyghlist.length() == 0) {
                    tv_jsyy.setVisibility(View.VISIBLE);
                } else {
                    tv_jsyy.setVisibility(View.GONE);
                }
                JSONObject mjs;
                List<Map<String, Object>> datas;
                // Entries are first collected in a separate list, so a JSONException part way
                // through, such as a missing key or a non-numeric AM_STATUS, leaves mData
                // untouched.
                datas = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < yyghlist.length(); i++) {
                    mjs = yyghlist.getJSONObject(i);
                    HOS_NAME = mjs.getString("HOS_NAME");
                    DOCTOR_NAME = mjs.getString("DOCTOR_NAME");
                    AM_DATE = mjs.getString("AM_DATE");
                    AM_TIME = mjs.getString("AM_TIME");
                    PATIENT_NAME = mjs.getString("PATIENT_NAME");
                    // AM_STATUS and row_number are read with getInt and stored as Integer, so the
                    // adapter gets numbers for these two keys and strings for all the others.
                    AM_STATUS = mjs.getInt("AM_STATUS");
                    DOCTOR_IMG = mjs.getString("DOCTOR_IMG");
                    HOS_ID = mjs.getString("HOS_ID");
                    USER_ID = mjs.getString("USER_ID");
                    AM_CODE = mjs.getString("AM_CODE");
                    AM_ID = mjs.getString("AM_ID");
                    DOC_TYPE_ID = mjs.getString("DOC_TYPE_ID");
                    USER_NAME = mjs.getString("USER_NAME");
                    row_number = mjs.getInt("row_number");
                    AM_TYPE = mjs.getString("AM_TYPE");
                    AM_EXPERT = mjs.getString("AM_EXPERT");
                    // Each map uses the JSON key names as its keys; for example, an entry's
                    // AM_DATE and AM_TIME are stored under those same names for the adapter to
                    // read.
                    Map<String, Object> data = new HashMap<>();
                    data.put("HOS_NAME",HOS_NAME);
                    data.put("DOCTOR_NAME",DOCTOR_NAME);
                    data.put("AM_DATE",AM_DATE);
                    data.put("AM_TIME",AM_TIME);
                    data.put("PATIENT_NAME",PATIENT_NAME);
                    data.put("AM_STATUS",AM_STATUS);
                    data.put("DOCTOR_IMG",DOCTOR_IMG);
                    data.put("HOS_ID",HOS_ID);
                    data.put("USER_ID",USER_ID);
                    data.put("AM_CODE",AM_CODE);
                    data.put("AM_ID",AM_ID);
                    data.put("DOC_TYPE_ID",DOC_TYPE_ID);
                    data.put("USER_NAME",USER_NAME);
                    data.put("row_number",row_number);
                    data.put("AM_TYPE",AM_TYPE);
                    data.put("AM_EXPERT",AM_EXPERT);
                    datas.add(data);
                }
                // With two entries returned, mData ends with exactly those two, however many it
                // held before, and it stays the same list object the adapter uses.
                mData.clear();
                mData.addAll(datas);
                hospitalizationInfoAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
