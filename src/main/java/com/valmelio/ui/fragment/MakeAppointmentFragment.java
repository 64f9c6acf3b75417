/*
 * Shows a doctor's bookable schedule and the hospital's booking rules inside the
 * DoctorDetailActivity host. onAttach takes the doctor and hospital ids from the host, and onStart
 * sends two requests with them: one for the doctor's details and one for the booking rules. The
 * details response (handled by the fragment itself) stores the office id and then chains a
 * schedule request. YYGH turns the schedule rows into maps, so those rows always carry the office
 * id from the first response. RequestYYGZ puts the rule text into its own TextView, independently
 * of the other two.
 */
package com.valmelio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.adapter.RosterAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.DataSort;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.scrollviewforlistview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class MakeAppointmentFragment extends Fragment implements RequestInterf {
    private final String TAG = MakeAppointmentFragment.class.getSimpleName();
    private Activity mActivity;
    private View view;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    private scrollviewforlistview mList;
    private RosterAdapter mAdapter;

    private String user_id;
    private String doctor_id;
    private String hos_id;
    private String office_id;
    private List<Map<String, Object>> mData;
    private ScrollView scroll;
    private List<Map<String, Object>> datas;
    private Map<String, Object> data;
    /**
     * Per-row scratch fields reused for every schedule entry in YYGH, so after a response they
     * hold the values of its last entry.
     */
    private String ID;
    private String RQ;
    private String YYRS;
    private String YYXE;
    private String BC;
    private String HYJE;
    private String ZBDM;
    private String value;

    private TextView doctor_ks;
    private String OFFICE_NAME;
    private TextView guize_yy;
    private String RULE_CONTENT;
    private String ghmoney;
    private String ISYOU;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null root, so layout params on the layout's root element are not
        // applied; ViewUtils.inject then fills the @ViewInject fields from this view.
        view = inflater.inflate(R.layout.fragment_make_appointment, null);
        ViewUtils.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, which also replaces datas with an empty list, so each time the
        // fragment starts again the schedule is rebuilt from scratch rather than appended to.
        setupMainView();

        // 用户id
        user_id = UserConfig.getUserId(getContext());
        // 请求获取医生所属科室
        RequestParams re = new RequestParams();
        // doctor_id and hos_id were set in onAttach, which the fragment lifecycle runs before
        // onStart.
        re.addBodyParameter("DOCTOR_ID", doctor_id);
        L.i("doctor", "doctor_id4_1=" + doctor_id);
        re.addBodyParameter("USER_ID", user_id);
        // This fragment is the callback, so the response arrives in onSuccess(Integer, String,
        // Map) below.
        new RequestUtils(this).requestDoctorDetail(re);

        // 获取预约规则
        RequestParams re1 = new RequestParams();
        re1.addBodyParameter("HOS_ID", hos_id);
        // Only page 0 of the rules list is requested.
        re1.addBodyParameter("pageIndex", "0");
        new RequestUtils(new RequestYYGZ()).requestDoctorgz(re1);
    }

    private void setupMainView() {
        scroll = (ScrollView) view.findViewById(R.id.scroll);
        mList = (scrollviewforlistview) view.findViewById(R.id.list_view);
        doctor_ks = (TextView) view.findViewById(R.id.doctor_ks);
        guize_yy = (TextView) view.findViewById(R.id.guize_yy);
        datas = new ArrayList<Map<String, Object>>();
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 点击事件
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // Casting means the fragment can only be attached to a DoctorDetailActivity; any other
        // host throws ClassCastException.
        doctor_id = ((DoctorDetailActivity) activity).getID();
        L.i("doctor", "doctor_id4=" + doctor_id);
        // 医院id
        hos_id = ((DoctorDetailActivity) activity).getHOS_ID();
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("加载中...", getContext());
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        L.i(TAG, "获取科室:result = " + result);
        App.stopProgressDialog();
        try {
            JSONObject js = new JSONObject(result);
            // getString throws JSONException if any of these three keys is absent, which skips the
            // schedule request below.
            ISYOU = js.getString("ISYOU");
            OFFICE_NAME = js.getString("OFFICE_NAME");
            office_id = js.getString("OFFICE_ID");
            RequestParams re2 = new RequestParams();
            re2.addBodyParameter("HOS_ID", hos_id);
            re2.addBodyParameter("DOCTOR_ID", doctor_id);
            // The schedule request is sent only after the office id is known, because YYGH copies
            // office_id into every row it builds.
            new RequestUtils(new YYGH()).requestPBDoctorDetsil(re2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, in which case OFFICE_NAME keeps its earlier value (null
        // on first load).
        doctor_ks.setText(OFFICE_NAME);
    }

    private String getWeekOfDate(Date date) {
        String[] weekDaysName = { "星期日" , "星期一" , "星期二" , "星期三" , "星期四" , "星期五" , "星期六" };
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index 0..6
        // into weekDaysName; for a Wednesday, 4 - 1 = 3 picks the fourth name.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }

    /**
     * Handles the schedule response: each zjpbmx entry becomes a map row, and the sorted rows feed
     * a RosterAdapter on the list.
     */
    class YYGH implements RequestInterf {

        @Override
        public void onStart(Integer code) {
            App.startProgressDialog("加载中...", getContext());
        }

        @Override
        public void onFailure(Integer code) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result,
                Map<String, Object> maps) {
            L.i(TAG, "获取预约时间列表,result=" + result);
            App.stopProgressDialog();
            try {
                JSONObject js = new JSONObject(result);
                String status = js.getString("status");
                if (status.equals("0")) {
                    if (status.equals("")) {
                        return;
                    }
                    JSONArray array = js.getJSONArray("zjpbmx");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ID = object.getString("ID");
                        RQ = object.getString("RQ");
                        YYRS = object.getString("YYRS");
                        YYXE = object.getString("YYXE");
                        BC = object.getString("BC");
                        HYJE = object.getString("HYJE");
                        ZBDM = object.getString("ZBDM");
                        // Codes 1, 2, 3 and 5 give the expert-clinic label and 4 the
                        // general-clinic label; any other code leaves value at the label of the
                        // previous entry (null for the first).
                        if (ZBDM.equals("1")) {
                            value = "专家门诊";
                        }
                        if (ZBDM.equals("2")) {
                            value = "专家门诊";
                        }
                        if (ZBDM.equals("3")) {
                            value = "专家门诊";
                        }
                        if (ZBDM.equals("4")) {
                            value = "普通门诊";
                        }
                        if (ZBDM.equals("5")) {
                            value = "专家门诊";
                        }

                        Date date = new Date(RQ);
                        String week = getWeekOfDate(date);
                        data = new HashMap<String, Object>();
                        data.put("ID", ID);
                        data.put("RQ", RQ);
                        data.put("YYRS", YYRS);
                        data.put("YYXE", YYXE);
                        data.put("BC", BC);
                        data.put("HYJE", HYJE);
                        data.put("value", value);
                        data.put("week", week);
                        // HYJE is stored twice, under its own key and under ghmoney, and each row
                        // also carries office_id and doctor_id for the adapter to use.
                        data.put("ghmoney", HYJE);
                        data.put("office_id", office_id);
                        data.put("doctor_id", doctor_id);
                        L.i("doctor", "doctor_id5=" + doctor_id);
                        datas.add(data);

                    }
                    DataSort dataSort = new DataSort();
                    // A new adapter is built on every successful response from the rows after
                    // DataSort.sort.
                    mAdapter = new RosterAdapter(mActivity,
                            dataSort.sort(datas));
                    mList.setAdapter(mAdapter);
                } else {
                    // A non-"0" status is expected to carry an error message, shown to the user as
                    // a long toast.
                    String error = js.getString("error");
                    Toast.makeText(getContext(), error, Toast.LENGTH_LONG)
                            .show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class RequestYYGZ implements RequestInterf {

        @Override
        public void onStart(Integer code) {
            App.startProgressDialog("加载中...", getContext());
        }

        @Override
        public void onFailure(Integer code) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result,
                Map<String, Object> maps) {
            L.i(TAG, "预约规则:result = " + result);
            App.stopProgressDialog();
            try {
                JSONObject js = new JSONObject(result);
                JSONArray array = js.getJSONArray("yygzlist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Each pass overwrites RULE_CONTENT, so only the last entry's text is shown;
                    // an empty list leaves the earlier value.
                    RULE_CONTENT = object.getString("RULE_CONTENT");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            guize_yy.setText(RULE_CONTENT);
        }
    }
}
