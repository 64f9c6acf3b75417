/*
 * Shows the confirmation of a booked appointment using values passed in the launching intent.
 * onCreate injects the annotated views, then initView fills the labels and makes this activity the
 * click handler, where the done button starts MainActivity and the back image finishes this
 * screen.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.utils.noTitleBar;

/**
 * 预约成功
 */
@ContentView(R.layout.activity_appoint_result)
public class AppointResultAct extends Activity implements View.OnClickListener {
    @ViewInject(R.id.top_left_img)
    private ImageView top_left_img;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.tv_hos_name)
    private TextView tv_hos_name;//医院名称
    @ViewInject(R.id.tv_department_doctor)
    private TextView tv_department_doctor;//部门医生
    @ViewInject(R.id.tv_time)
    private TextView tv_time;//预约时间
    @ViewInject(R.id.tv_type)
    private TextView tv_type;//预约种类
    @ViewInject(R.id.tv_text_fee)
    private TextView tv_text_fee;//金额数
    @ViewInject(R.id.btn_com)
    private Button btn_com;//完成指令

    /**
     * Copies of the intent extras; each is read once in initView and used only to fill the labels.
     */
    private String hos_name;
    private String doc_office;
    private String doc_name;
    private String rq;
    private String bc;
    private String value;
    private String ghmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject sets the layout named in @ContentView and fills the @ViewInject fields,
        // so it must run before initView touches any of them.
        ViewUtils.inject(this);
        noTitleBar.initSystemBar(this);
        initView();
    }

    private void initView() {
        titleText.setText("预约成功");
        topRightImg.setVisibility(View.GONE);

        // 获取详情数据
        hos_name = getIntent().getStringExtra("hos_name");//医院名称
        doc_office = getIntent().getStringExtra("doc_office");//科室名称
        doc_name = getIntent().getStringExtra("doc_name");//医生姓名
        rq = getIntent().getStringExtra("rq");
        bc = getIntent().getStringExtra("bc");
        value = getIntent().getStringExtra("value");
        ghmoney = getIntent().getStringExtra("ghmoney");
        //设置数据
        tv_hos_name.setText(hos_name);
        // A missing extra shows as the text null, because string concatenation turns null into
        // "null"; e.g. a null doc_office gives "null  " followed by the doctor name.
        tv_department_doctor.setText(doc_office + "  " + doc_name);
        tv_time.setText(rq + " " + bc);
        tv_type.setText(value);
        // The amount is shown as passed with 元 appended; e.g. "12" gives 12元, and a missing value
        // gives null元.
        tv_text_fee.setText(ghmoney + "元");
        /**
         * 设置点击事件
         */
        top_left_img.setOnClickListener(this);
        btn_com.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_com://完成
                // MainActivity is started without finishing this screen or setting intent flags,
                // so this activity stays on the back stack.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.top_left_img:
                finish();
                break;
        }
    }
}
