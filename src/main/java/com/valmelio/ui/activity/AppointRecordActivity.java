/*
 * Lists the current user's appointment registrations and opens a detail screen when a row is
 * tapped. onCreate binds the views and calls getRegisterInfo, which sends the hos_id, his_id and
 * id_card intent extras plus the stored user id through RequestUtils, with this activity as the
 * RequestInterf callback. onStart and onFailure drive the progress dialog, and onSuccess turns the
 * JSON into the datas list of maps behind both the adapter and the row click handler. onResume
 * reloads when the adapter's getFlag reports true, emptying datas first.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.adapter.RegisteredinformationAdapter;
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

/**
 * 预约挂号
 */
public class AppointRecordActivity extends Activity implements RequestInterf {

    /**
     * Log tag used when printing the raw response in onSuccess.
     */
    private final String TAG = AppointRecordActivity.class.getSimpleName();

    @Bind(R.id.top_right_img)
    ImageView rightIV;
    @Bind(R.id.title_text)
    TextView titleTV;

    @Bind(R.id.registere)
    ListView register;
    private RegisteredinformationAdapter registeredinformationAdapter;
    /**
     * Scratch fields overwritten for every JSON entry in onSuccess; after a load they hold only
     * the last entry's values.
     */
    private String HOS_NAME;
    private String OFFICE_NAME;
    private String DOCTOR_NAME;
    private String PAY_STATUS;
    private String PATIENT_NAME;
    private String AM_CODE;
    private String AM_DATE;
    private String AM_PRICE;
    private String AM_ID;
    private String YYGH;
    /**
     * One map per registration, in response order; the click handler indexes it by list position,
     * so it must stay in the same order as the rows shown.
     */
    private List<Map<String, Object>> datas;
    /**
     * Most recent row map built in onSuccess; it stays null until at least one entry has been
     * parsed.
     */
    private Map<String, Object> data;
    private String pay_status;
    @Bind(R.id.tv_yygh)
    TextView tv_yygh;

    /**
     * True until the header view has been added to the ListView; keeps later reloads from adding a
     * second header.
     */
    private boolean flag = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_appoint);
        ButterKnife.bind(this);
        noTitleBar.initSystemBar(this);

        initTitle();
        init();

    }

    private void initTitle() {
        titleTV.setText("预约挂号");
        rightIV.setVisibility(View.GONE);
    }

    private void init() {
        register.setVerticalScrollBarEnabled(false);
        datas = new ArrayList<>();

        // 网络请求
        getRegisterInfo();
    }

    @OnClick(R.id.top_left_img)
    public void back(View view) {
        this.finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first successful response, so the onResume that follows
        // onCreate sends no second request; later resumes reload only when getFlag returns true.
        if (registeredinformationAdapter != null && registeredinformationAdapter.getFlag()) {
            // Clearing is needed because onSuccess appends to datas instead of replacing it;
            // without it a reload of 3 rows would show 6.
            datas.clear();
            data.clear();
            getRegisterInfo();
        }
    }

    /**
     * 加载挂号信息
     */
    private void getRegisterInfo() {
        // 获取HOS_ID,USER_ID,HIS_ID,ID_CARD参数
        String hos_id = getIntent().getStringExtra("hos_id");
        String user_id = UserConfig.getUserId(this);
        String his_id = getIntent().getStringExtra("his_id");
        String id_card = getIntent().getStringExtra("id_card");
        // The four body keys are the names the server receives; each value is passed as read, with
        // no check for absent extras.
        RequestParams re = new RequestParams();
        re.addBodyParameter("HOS_ID", hos_id);
        re.addBodyParameter("USER_ID", user_id);
        re.addBodyParameter("HIS_ID", his_id);
        re.addBodyParameter("ID_CARD", id_card);

        // 请求数据，回调
        new RequestUtils(this).requestRegistereInfo(re);
    }

    @Override
    public void onStart(Integer code) {
        // Shown before the request; both onFailure and the start of onSuccess dismiss it.
        App.startProgressDialog("加载中...", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        L.i(TAG, "挂号信息:result=" + result);
        try {
            JSONObject js = new JSONObject(result);
            // Only status "0" is handled; any other status leaves the list, header and empty-state
            // text as they were.
            String status = js.getString("status");
            if (status.equals("0")) {
                // If the key is missing or not an array, getJSONArray throws and the catch below
                // skips the rest of the load.
                JSONArray yyghlist = js.getJSONArray("yyghlist");

                // tv_yygh is the empty-state text: shown when the array has no entries, hidden
                // otherwise; its visibility also decides below whether the header is added.
                if (yyghlist == null || yyghlist.length() == 0) {
                    tv_yygh.setVisibility(View.VISIBLE);
                } else {
                    tv_yygh.setVisibility(View.GONE);
                }

                // Each entry must hold all ten keys, since getString throws on a missing one; rows
                // parsed before that stay in datas, but no adapter is set for that load.
                for (int i = 0; i < yyghlist.length(); i++) {
                    JSONObject jo = yyghlist.getJSONObject(i);
                    OFFICE_NAME = jo.getString("OFFICE_NAME");
                    HOS_NAME = jo.getString("HOS_NAME");
                    PAY_STATUS = jo.getString("PAY_STATUS");
                    DOCTOR_NAME = jo.getString("DOCTOR_NAME");
                    PATIENT_NAME = jo.getString("PATIENT_NAME");
                    AM_DATE = jo.getString("AM_DATE");
                    AM_PRICE = jo.getString("AM_PRICE");
                    AM_CODE = jo.getString("AM_CODE");
                    AM_ID = jo.getString("AM_ID");
                    YYGH = jo.getString("YY_GH");
                    data = new HashMap<>();

                    // The raw code becomes a display label: "1" gives 已支付, and any other value,
                    // such as "0" or "2", gives 未支付.
                    if (PAY_STATUS.equals("1")) {
                        pay_status = "已支付";
                    } else {
                        pay_status = "未支付";
                    }
                    data.put("PAY_STATUS", pay_status);
                    data.put("OFFICE_NAME", OFFICE_NAME);
                    data.put("HOS_NAME", HOS_NAME);
                    data.put("DOCTOR_NAME", DOCTOR_NAME);
                    data.put("PATIENT_NAME", PATIENT_NAME);
                    data.put("AM_DATE", AM_DATE);
                    data.put("AM_PRICE", AM_PRICE);
                    data.put("AM_CODE", AM_CODE);
                    data.put("AM_ID", AM_ID);
                    data.put("YY_GH", YYGH);
                    datas.add(data);
                }
                // A new adapter is built on every successful load and wraps the same datas list.
                registeredinformationAdapter = new RegisteredinformationAdapter(datas, this);
                // 有数据时添加头布局，且只添加一次
                if (tv_yygh.getVisibility() == View.GONE && flag) {
                    View view = View.inflate(this, R.layout.head_layout, null);
                    register.addHeaderView(view);
                    flag = false;
                }

                // 设置Adapter
                register.setAdapter(registeredinformationAdapter);
                // 条目点击事件
                register.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position 0 is the header row, so list positions are one ahead of datas:
                        // tapping position 3 reads datas.get(2).
                        if (position != 0) {
                            String hos_name = datas.get(position - 1).get("HOS_NAME").toString();// 医院名称
                            String office_name = datas.get(position - 1).get("OFFICE_NAME").toString();// 科室
                            String doc_name = datas.get(position - 1).get("DOCTOR_NAME").toString();// 医生姓名
                            String date = datas.get(position - 1).get("AM_DATE").toString();// 诊断时间
                            String pay_stat = datas.get(position - 1).get("PAY_STATUS").toString();// 支付状态
                            String jzr = datas.get(position - 1).get("PATIENT_NAME").toString();// 就诊人
                            String price = datas.get(position - 1).get("AM_PRICE").toString();
                            // Sends the tapped row's display values; pay_stat is the label text
                            // from above, not the raw PAY_STATUS code.
                            startActivity(new Intent(AppointRecordActivity.this, RegisteredParticularsActivity.class)
                                            .putExtra("hos_name", hos_name).putExtra("office_name", office_name).putExtra("doc_name", doc_name)
                                            .putExtra("date", date).putExtra("pay_stat", pay_stat).putExtra("jzr", jzr).putExtra("price", price)
                            );
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // A parse error is only printed; the progress dialog was already dismissed at the top
            // of onSuccess.
            e.printStackTrace();
        }
    }
}
