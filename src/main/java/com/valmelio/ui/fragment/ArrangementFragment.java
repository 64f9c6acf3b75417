/*
 * Loads a doctor duty schedule and lists one row per slot, with date plus shift and the doctor
 * name. onCreateView injects the views and calls initData. initData reads branchId and
 * departmentId from the host activity's intent and posts them as HOS_ID and OFFICE_ID. The
 * response arrives in onSuccess, which parses zjpblist into maps and builds a SimpleAdapter.
 * Tapping a row opens DoctorDetailActivity with that row's doctor code and the branch. datas stays
 * null until onSuccess has run.
 */
package com.valmelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.R;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说    明：医生排班（DoctorschedulingActivity 的 fragment 形式）
 * 不带参数创建，科室和医院取宿主 Appintment_DoctorListActivity 的 departmentId、branchId。
 */
public class ArrangementFragment extends Fragment implements RequestInterf {
    @ViewInject(R.id.list_view)
    private ListView mList;
    @ViewInject(R.id.tv_noData)
    private TextView tv_noData;
    private String branchId;
    private List<Map<String, Object>> datas;

    public ArrangementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrangement, container, false);
        // Injection must precede initData, because mList and tv_noData are used when the response
        // arrives.
        ViewUtils.inject(this, view);
        initData();
        return view;
    }

    private void initData() {
        Intent in = getActivity().getIntent();
        // Kept in a field because onItemClick forwards it to the detail screen.
        branchId = in.getStringExtra("branchId");
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("HOS_ID", branchId);
        params.addBodyParameter("OFFICE_ID", in.getStringExtra("departmentId"));
        // The fragment is the callback, so the request's start, failure and success come back to
        // the three methods below.
        new RequestUtils(this).requestDoctorpb(params);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getActivity(), DoctorDetailActivity.class);
        // Positions match datas because the SimpleAdapter was built on that same list. Before the
        // first onSuccess the list has no adapter, so no row can be clicked.
        i.putExtra("doctor_id", datas.get(position).get("ysdm").toString());
        i.putExtra("HOS_ID", branchId);
        startActivity(i);
    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        // A fresh list on each response means a repeated response replaces the rows instead of
        // appending.
        datas = new ArrayList<Map<String, Object>>();
        try {
            JSONObject js = new JSONObject(result);
            // Any status other than "0" leaves datas empty, which shows tv_noData.
            if (js.getString("status").equals("0")) {
                JSONArray zjpblist = js.getJSONArray("zjpblist");
                for (int i = 0; i < zjpblist.length(); i++) {
                    JSONObject jsc = zjpblist.getJSONObject(i);
                    String ysxm = jsc.getString("YSXM");
                    Map<String, Object> map = new HashMap<String, Object>();
                    // Date and shift are joined by one space, e.g. RQ "Mon" and BC "AM" give "Mon
                    // AM".
                    map.put("rq", jsc.getString("RQ") + " " + jsc.getString("BC"));
                    // Not shown in the row, but onItemClick reads it to identify the doctor.
                    map.put("ysdm", jsc.getString("YSDM"));
                    // A slot with an empty YSXM shows "无号" in place of a name.
                    map.put("ysxm", ysxm.equals("") ? "无号" : ysxm);
                    datas.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tv_noData.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
        // Only "rq" and "ysxm" are bound, to item_date and item_doctor respectively.
        mList.setAdapter(new SimpleAdapter(getActivity(), datas, R.layout.arrangement_list_item,
                new String[]{"rq", "ysxm"}, new int[]{R.id.item_date, R.id.item_doctor}));
    }
}
