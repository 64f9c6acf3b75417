/*
 * Shows a fixed payment detail. After xUtils injection sets the layout and fills the fields,
 * initData builds five label–value BaseData rows from constant strings and shows them in the
 * ListView through BaseDataAdapter. It then adds a footer inflated from layout_pay_detail_bottom.
 * The top-left image closes the activity.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.R;
import com.valmelio.data.BaseData;
import com.valmelio.ui.adapter.BaseDataAdapter;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_payment_detail)
public class PaymentDetailActivity extends Activity {

    /* 主界面 */
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;

    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;

    @ViewInject(R.id.title_text)
    private TextView titleText;

    /* 内容 */
    @ViewInject(R.id.list_view)
    private ListView mList;
    private BaseDataAdapter mAdapter;
    private List<BaseData> mData;
    private View footer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills titleText, topLeftImg and mList, which setupMainView and initData use,
        // so it must run first.
        ViewUtils.inject(this);
        setupMainView();

        noTitleBar.initSystemBar(this);
    }

    /**
     * 主界面
     */
    private void setupMainView() {
        titleText.setText(R.string.label_payment_detail);

        initData();
    }

    /**
     * 数据初始化
     */
    private void initData() {

        topLeftImg.setImageResource(R.drawable.icon_title_back);

        mData = new ArrayList<BaseData>();
        mData.add(new BaseData("订单号", "NO231231312452"));
        mData.add(new BaseData("就诊人", "xxx"));
        mData.add(new BaseData("医院", "示例医疗中心"));
        mData.add(new BaseData("专科", "儿科"));
        mData.add(new BaseData("药费", "110.00"));

        mAdapter = new BaseDataAdapter(PaymentDetailActivity.this, mData);
        mList.setAdapter(mAdapter);

        // Inflating with a null parent means the footer's root takes no layout parameters from a
        // parent.
        footer = LayoutInflater.from(PaymentDetailActivity.this).inflate(
                R.layout.layout_pay_detail_bottom, null);
        // The null data and false flag make the footer row not selectable, so it does not act as a
        // list item.
        mList.addFooterView(footer, null, false);
    }

    /**
     * 返回
     */
    @OnClick(R.id.top_left_img)
    private void back(View v) {
        // Closes the screen.
        finish();
    }

}
