/*
 * Lists the doctors of one hospital branch and department, and opens a doctor's detail screen on
 * tap. onCreateView injects the views and requests the list using the branchId and departmentId
 * arguments. onSuccess parses the reply into Doctor objects, builds a new adapter and attaches it
 * to the list. onItemClick reads the tapped Doctor from that same list, so clicks rely on
 * onSuccess having run; this holds because the list has no adapter until then.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.R;
import com.valmelio.data.Doctor;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.adapter.DoctorAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说    明：医生列表
 */
public class DoctorListFragment extends Fragment implements RequestInterf {
    @ViewInject(R.id.list_view)
    private ListView mList;
    private DoctorAdapter mAdapter;
    private String departmentId;
    private String branchId;
    private List<Doctor> mData;
    public DoctorListFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_doctor_list, container, false);
        ViewUtils.inject(this, view);
        setupMainView();
        return view;
    }

    private void setupMainView() {
        initData();
    }
    /**
     * Needs arguments holding branchId and departmentId as strings; they are sent as HOS_ID and
     * OFFICE_ID in a UTF-8 encoded body.
     */
    private void initData() {
        RequestParams params=new RequestParams("utf-8");//设置编码方式
        Object dept=getArguments().get("departmentId");
        String departmentId = (String) getArguments().get("departmentId");
        String branchId = (String) getArguments().get("branchId");
        params.addBodyParameter("HOS_ID",branchId);
        params.addBodyParameter("OFFICE_ID",departmentId);
        RequestUtils ru=new RequestUtils(this);
        ru.requestDoctorList(params);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getActivity(), DoctorDetailActivity.class);
        i.putExtra("HosName",mData.get(position).getHosName());
        i.putExtra("DoctorName",mData.get(position).getName());
        i.putExtra("DoctorImgUrl",mData.get(position).getImgUrl());
        i.putExtra("DoctorRemark",mData.get(position).getRemark());
        i.putExtra("DoctorAdept",mData.get(position).getAdept());
        i.putExtra("DoctorTitle",mData.get(position).getTitle());
        i.putExtra("DoctorDepartment",mData.get(position).getDepartment());
        // The branch and department ids come from this fragment's own arguments, so the detail
        // screen receives the same ids the list was loaded with.
        i.putExtra("doctor_id",mData.get(position).getId()).putExtra("HOS_ID",getArguments().getString("branchId")).putExtra("office_id",getArguments().getString("departmentId"));
        startActivity(i);//跳转事件
    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    /**
     * Each reply replaces mData with a fresh list and a fresh adapter.
     */
    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        mData = new ArrayList<Doctor>();
        try {
            JSONObject obj = new JSONObject(result);
            String status = obj.getString("status");
            // When status is "0" the doctorlist array is read; any other status shows the reply's
            // error text as a toast and leaves the list empty.
            if (status != null && status.equals("0")) {
                JSONArray array = obj.getJSONArray("doctorlist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    Doctor b=new Doctor();
                        b.setId(data.getString("DOCTOR_ID"));
                        b.setName(data.getString("NAME"));
                        b.setAdept(data.getString("GOOD"));
                        b.setImgUrl(data.getString("USER_ICON"));
                        b.setDepartment(data.getString("OFFICE_NAME"));
                        // The hospital name does not come from the reply; it is taken from the
                        // static HealthFragment.getTextView1().
                        b.setHosName(HealthFragment.getTextView1());

                        // Position and title are joined with a bar, so "A" and "B" give "A|B".
                        b.setTitle(data.getString("DOCTOR_POSITION")+"|"+data.getString("DOCTOR_TITLE"));
                        b.setRemark(data.getString("BRIEF"));
                        mData.add(b);
                    }
            }else {
                CustomToast.showCustomToast(getActivity(),obj.getString("error"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mAdapter = new DoctorAdapter(getActivity(), mData);
        mList.setAdapter(mAdapter);
    }
}
