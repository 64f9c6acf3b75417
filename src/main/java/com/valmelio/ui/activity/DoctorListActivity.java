/*
 * Lists the doctors of one hospital department and opens a doctor's detail screen on tap. The
 * department and branch ids come from the launching intent and are posted as OFFICE_ID and HOS_ID.
 * The reply reaches onSuccess, since this activity is the callback, and is turned into Doctor
 * objects that back a DoctorAdapter.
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

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.data.Doctor;
import com.valmelio.ui.adapter.DoctorAdapter;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_doctor_list)
public class DoctorListActivity extends Activity implements RequestInterf {

    @ViewInject(R.id.list_view)
    private ListView mList;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.title_text)
    private TextView titleText;

    private DoctorAdapter mAdapter;
    private List<Doctor> mData;
    /**
     * Read from the intent extras departmentId and branchId, and forwarded as office_id and HOS_ID
     * to the detail screen.
     */
    private String departmentId;
    private String branchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        noTitleBar.initSystemBar(this);
        setupMainView();
    }

    private void setupMainView() {
        topLeftImg.setImageResource(R.drawable.icon_title_back);
        titleText.setText(R.string.label_dep_doctor);
        departmentId = getIntent().getStringExtra("departmentId");
        branchId = getIntent().getStringExtra("branchId");
        initData();
    }

    private void initData() {
        // The request body is encoded as UTF-8.
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("HOS_ID", branchId);
        params.addBodyParameter("OFFICE_ID", departmentId);
        new RequestUtils(this).requestDoctorList(params);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        // Of these extras DoctorDetailActivity reads only doctor_id, HOS_ID and office_id; the
        // hospital and office ids come from this screen's intent, not from the tapped row.
        intent.putExtra("HosName", mData.get(position).getHosName());
        intent.putExtra("DoctorName", mData.get(position).getName());
        intent.putExtra("DoctorImgUrl", mData.get(position).getImgUrl());
        intent.putExtra("DoctorRemark", mData.get(position).getRemark());
        intent.putExtra("DoctorAdept", mData.get(position).getAdept());
        intent.putExtra("DoctorTitle", mData.get(position).getTitle());
        intent.putExtra("DoctorDepartment", mData.get(position).getDepartment());
        intent.putExtra("doctor_id", mData.get(position).getId()).putExtra("HOS_ID", branchId).putExtra("office_id", departmentId);
        startActivity(intent);
    }

    @OnClick(R.id.top_left_img)
    private void back(View v) {
        finish();
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("正在加载", this);
    }

    @Override
    public void onFailure(Integer code) {
        // On failure only the dialog closes; the list never gets an adapter and stays empty.
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        // A fresh list for each reply, so a failed status or a parse error still hands an empty or
        // partial list to the adapter below.
        mData = new ArrayList<Doctor>();
        App.stopProgressDialog();
        try {
            JSONObject obj = new JSONObject(result);
            String status = obj.getString("status");
            // Only status "0" is parsed into doctors; any other status shows the reply's error
            // text.
            if (status != null && status.equals("0")) {
                JSONArray array = obj.getJSONArray("doctorlist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    Doctor b = new Doctor();
                    b.setId(data.getString("DOCTOR_ID"));
                    b.setName(data.getString("NAME"));
                    b.setAdept(data.getString("GOOD"));
                    b.setImgUrl(data.getString("USER_ICON"));
                    b.setDepartment(data.getString("OFFICE_NAME"));
                    // The hospital name comes from HealthFragment.getTextView1(), not from the
                    // reply.
                    b.setHosName(HealthFragment.getTextView1());
                    // Position and title are joined with a bar, e.g. A and B give A|B.
                    b.setTitle(data.getString("DOCTOR_POSITION") + "|"
                            + data.getString("DOCTOR_TITLE"));
                    b.setRemark(data.getString("BRIEF"));
                    mData.add(b);
                }
            } else {
                CustomToast.showCustomToast(this, obj.getString("error"));
            }
        } catch (JSONException e) {
            // A missing key stops the loop; the doctors added before it are still listed.
            e.printStackTrace();
        }

        // The adapter is rebuilt on every reply rather than updated.
        mAdapter = new DoctorAdapter(this, mData);
        mList.setAdapter(mAdapter);
    }
}
