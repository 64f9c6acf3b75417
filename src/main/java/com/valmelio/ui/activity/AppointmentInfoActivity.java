/*
 * Collects the visit type and the patient for an appointment, then forwards everything to
 * PayDetailActivity. onStart refills the screen from HealthFragment.getTextView1, the "AA" shared
 * preferences and the intent extras, and resets the visit type to 初诊. The patient row opens
 * patientListActivity for a result, and onActivityResult keeps the chosen patient's name, card,
 * number and his_id, user_id and hos_id. The submit button checks that a patient name is shown
 * before sending the doctor, schedule and patient values on; the inner requestPatient callback
 * shows in tv_patient the jzrlist entry whose ID_CARD matches the stored user ID card.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约信息
 */
@ContentView(R.layout.activity_appointment_info)
public class AppointmentInfoActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    @ViewInject(R.id.top_right_text)
    private TextView topRithtText;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.tv_patient)
    private TextView tv_patient;
    /**
     * These views are looked up in init with findViewById instead of being injected, so they are
     * null until init runs; onStart can use them because onCreate calls init first.
     */
    private TextView hos_tv;//医院
    private TextView depart_tv;//科室
    private TextView time_tv;//预约时间
    private TextView type_tv;//预约类型
    private TextView money_tv;//挂号费
    private LinearLayout cz;//初诊布局
    private ImageButton c1;//初诊
    private LinearLayout fz;//复诊布局
    private ImageButton c2;//复诊
    private RelativeLayout jzr_list;//就诊人name布局
    private TextView jzr;//就诊人
    private Button tj;

    private String hos_name;
    private String doc_office;
    private String doc_name;
    private String value;
    private String rq;
    private String bc;
    private String ghmoney;
    /**
     * Visit-type label sent to PayDetailActivity; this class only ever sets it to 初诊 or 复诊.
     */
    private String type;
    private Context mContext;
    /**
     * Patient fields stay null until onActivityResult receives flag "0", and they are then sent on
     * unchanged.
     */
    private String jzr_name;
    private String jzr_idcard;
    private String jzr_num;//就诊卡号
    private String doc_id;//医生id
    private String office_id;//科室id
    private String hos_id;//医院
    private String his_id;
    private String user_id;
    private final String TAG = AppointmentInfoActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        noTitleBar.initSystemBar(this);
        setupMainView();
        // Used by requestPatient, which has no Context of its own, for the UserConfig ID-card
        // lookups.
        mContext = this;
        init();
    }
    /**
     * 初始化控件
     */
    private void init() {
        hos_tv = (TextView) findViewById(R.id.hos_tv);
        depart_tv = (TextView) findViewById(R.id.depart_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        type_tv = (TextView) findViewById(R.id.type_tv);
        money_tv = (TextView) findViewById(R.id.money_tv);
        cz = (LinearLayout) findViewById(R.id.cz);
        fz = (LinearLayout) findViewById(R.id.fz);
        tj = (Button) findViewById(R.id.tj);
        c1 = (ImageButton) findViewById(R.id.c1);
        c2 = (ImageButton) findViewById(R.id.c2);
        jzr = (TextView) findViewById(R.id.jzr);
        jzr_list = (RelativeLayout) findViewById(R.id.jzr_list);
    }

    private void setupMainView() {
        topLeftImg.setImageResource(R.drawable.icon_title_back);
        titleText.setText(R.string.label_appointment_info);
        topRightImg.setVisibility(View.GONE);
    }

    /**
     * ViewUtils.inject binds this method to the back image, so onClick has no case for
     * top_left_img.
     */
    @OnClick(R.id.top_left_img)
    private void back(View view) {
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs when returning from patientListActivity, so each return resets c1 to
        // hook1, c2 to hook2 and type to 初诊, the same state the 初诊 cases in onClick set.
        c1.setBackgroundResource(R.drawable.hook1);
        c2.setBackgroundResource(R.drawable.hook2);
        type = "初诊";
        hos_name = HealthFragment.getTextView1();
        // Doctor name and office come from the "AA" preferences and default to the empty string
        // when absent; the schedule, fee and ids come from the intent.
        SharedPreferences sp = getSharedPreferences("AA", MODE_APPEND);
        doc_name = sp.getString("doc_name", "");
        doc_office = sp.getString("doc_office", "");

        Intent in = getIntent();
        rq = in.getStringExtra("rq");
        bc = in.getStringExtra("bc");
        value = in.getStringExtra("value");
        ghmoney = in.getStringExtra("ghmoney");
        doc_id = in.getStringExtra("doctor_id");// 医生id
        office_id = in.getStringExtra("office_id");// 科室id
        hos_tv.setText(hos_name);
        depart_tv.setText(doc_office + "  " + doc_name);
        time_tv.setText(rq + " " + bc);
        type_tv.setText(value);
        money_tv.setText(ghmoney + "元");
        cz.setOnClickListener(this);
        fz.setOnClickListener(this);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
        tj.setOnClickListener(this);
        jzr_list.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // flag "0" means a patient was chosen and carries its fields; "1" only shows a prompt; any
        // other value changes nothing.
        String flag = data.getStringExtra("flag");
        if (flag.equals("0")) {
            jzr_name = data.getStringExtra("name");
            jzr_idcard = data.getStringExtra("card");
            jzr_num = data.getStringExtra("num");
            his_id = data.getStringExtra("his_id");
            user_id = data.getStringExtra("user_id");
            hos_id = data.getStringExtra("hos_id");
            // Putting the name in jzr is what lets the submit check in onClick pass.
            jzr.setText(jzr_name);
        } else if (flag.equals("1")) {
            Toast.makeText(AppointmentInfoActivity.this, "请选择就诊人", Toast.LENGTH_SHORT).show();
        }
    }

    private void initRequest() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The hook images and their row layouts toggle the same pair: c1 or cz picks 初诊 and c2
            // or fz picks 复诊, with hook1 on the chosen one and hook2 on the other.
            case R.id.c1://初诊复选框
                c1.setBackgroundResource(R.drawable.hook1);
                c2.setBackgroundResource(R.drawable.hook2);
                type = "初诊";
                break;
            case R.id.c2://复诊复选按钮
                c1.setBackgroundResource(R.drawable.hook2);
                c2.setBackgroundResource(R.drawable.hook1);
                type = "复诊";
                break;
            case R.id.cz://初诊
                c1.setBackgroundResource(R.drawable.hook1);
                c2.setBackgroundResource(R.drawable.hook2);
                type = "初诊";
                break;
            case R.id.fz://复诊
                c1.setBackgroundResource(R.drawable.hook2);
                c2.setBackgroundResource(R.drawable.hook1);
                type = "复诊";
                break;
            case R.id.jzr_list:// 就诊人选择列表
                Intent in = new Intent(this, patientListActivity.class);
                // Request code 1 is not checked on return; onActivityResult uses only the flag
                // extra to decide what to do.
                startActivityForResult(in, 1);
                break;
            case R.id.tj://提交按钮
                // 校验字段
                String name = jzr.getText().toString();
                // Empty text or the label 就诊人 means no patient has been chosen yet, so nothing is
                // sent.
                if (name.equals("") || name.equals("就诊人")) {
                    Toast.makeText(this, "请选择就诊人", Toast.LENGTH_LONG).show();
                } else {
                    // hos_id, his_id and user_id come from the patient choice in onActivityResult,
                    // while the doctor, office and schedule values come from onStart.
                    startActivity(new Intent(this, PayDetailActivity.class)
                                    .putExtra("hos_name", hos_name)
                                    .putExtra("doc_office", doc_office)
                                    .putExtra("ghmoney", ghmoney)
                                    .putExtra("doc_name", doc_name)
                                    .putExtra("rq", rq)
                                    .putExtra("bc", bc)
                                    .putExtra("value", value)
                                    .putExtra("jzr_name", jzr_name)
                                    .putExtra("jzr_idcard", jzr_idcard)
                                    .putExtra("jzr_num", jzr_num)
                                    .putExtra("type", type)
                                    .putExtra("doctor_id", doc_id)
                                    .putExtra("office_id", office_id)
                                    .putExtra("his_id", his_id)
                                    .putExtra("user_id", user_id)
                                    .putExtra("hos_id", hos_id)
                    );
                }
                break;
        }
    }

    /**
     * Written by requestPatient when an entry matches the stored user ID card.
     */
    private String patient_name;
    private String patient_tel;
    private String patient_card;
    private String name;
    private String id_card;
    private String tel;

    /**
     * Fills tv_patient from a jzrlist response; its onStart and onFailure are empty, so no
     * progress or error is shown.
     */
    private class requestPatient implements RequestInterf {
        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG, "预约信息:result" + result);
            try {
                JSONObject json = new JSONObject(result);
                JSONArray jzrlist = json.getJSONArray("jzrlist");
                for (int i = 0; i < jzrlist.length(); i++) {
                    JSONObject jo = jzrlist.getJSONObject(i);
                    patient_name = jo.getString("PATIENT_NAME");
                    patient_tel = jo.getString("TEL");
                    patient_card = jo.getString("ID_CARD");
                    his_id = jo.getString("HIS_ID");
                    L.i(TAG, "id_card = " + UserConfig.getUserIdCard(mContext) + ",\npatient_card = " + patient_card);
                    // Only an entry whose ID_CARD equals the stored user ID card sets name, tel,
                    // id_card and the label; if several match, the last one wins.
                    if (UserConfig.getUserIdCard(mContext).equals(patient_card)) {
                        L.i(TAG, "判断当前用户成功");
                        name = patient_name;
                        tel = patient_tel;
                        id_card = patient_card;
                        tv_patient.setText("就诊人 :   " + name);
                    }
                }
            } catch (JSONException e) {
                // A parse error is only printed, and tv_patient keeps any label already set.
                e.printStackTrace();
            }

        }
    }
}
