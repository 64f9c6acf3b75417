/*
 * Shows the details of one registration passed in through intent extras. init finds the title bar
 * and seven detail views, reads seven string extras, puts a Chinese label before each one and
 * displays it. It colours the payment status when it reads "未支付". Only the left title image gets
 * the click listener, which closes the activity.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.utils.noTitleBar;

public class RegisteredParticularsActivity extends Activity implements View.OnClickListener {
    private ImageView top_left_img;//返回键
    private ImageView top_right_img;//隐藏
    private TextView title_text;//标题
    private TextView gh_hos;//医院
    private TextView gh_ys;//医生
    private TextView gh_sj;//时间
    private TextView gh_lx;//类型
    private TextView gh_fy;//费用
    private TextView gh_r;//就诊人
    private TextView gh_zt;//状态
    /**
     * Each string field holds the intent extra whose key matches the field's name. All of them are
     * read once, in init.
     */
    private String hos_name;//医院
    private String office_name; //科室
    private String doc_name;//医生
    private String date;//时间
    private String pay_stat;//支付状态
    private String jzr;// 就诊人
    private String price;//挂号费用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registered_particulars_layout);
        //通知栏颜色
        noTitleBar.initSystemBar(this);
        init();
    }

    private void init() {
        //组件实例化
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        title_text = (TextView) findViewById(R.id.title_text);
        // The right-hand image is hidden so the title bar shows only the back image and the title.
        top_right_img.setVisibility(View.GONE);//隐藏
        //标题
        title_text.setText("挂号详情");
        //组件实例化
        gh_hos = (TextView) findViewById(R.id.gh_hos);
        gh_ys = (TextView) findViewById(R.id.gh_ys);
        gh_sj = (TextView) findViewById(R.id.gh_sj);
        gh_lx = (TextView) findViewById(R.id.gh_lx);
        gh_fy = (TextView) findViewById(R.id.gh_fy);
        gh_r = (TextView) findViewById(R.id.gh_r);
        gh_zt = (TextView) findViewById(R.id.gh_zt);
        //接受Intent传递的值
        hos_name = getIntent().getStringExtra("hos_name");
        office_name = getIntent().getStringExtra("office_name");
        doc_name = getIntent().getStringExtra("doc_name");
        date = getIntent().getStringExtra("date");
        pay_stat = getIntent().getStringExtra("pay_stat");
        jzr = getIntent().getStringExtra("jzr");
        price = getIntent().getStringExtra("price");
        //数据显示
        gh_hos.setText("就诊医院 : " + hos_name);
        gh_ys.setText("科室医生 : " + doc_name);
        gh_sj.setText("门诊时间 : " + date);
        // The type row shows the office_name extra.
        gh_lx.setText("门诊类型 : " + office_name);
        gh_fy.setText("挂号费用 : " + price + "元");
        gh_r.setText("就诊人 : " + jzr);
        gh_zt.setText("支付状态 : " + pay_stat);
        // The match must be exact. Any other status keeps the colour set in the layout.
        if (pay_stat.equals("未支付")) {
            gh_zt.setTextColor(getResources().getColor(R.color.selected));
        }
        //监听
        top_left_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left title image registers this listener, so any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.top_left_img://返回键
                finish();
                break;

            default:
                break;
        }
    }
}
