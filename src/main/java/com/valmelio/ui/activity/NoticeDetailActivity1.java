/*
 * Shows a notice whose title, content and time arrive in the starting intent as PUSH_TITLE,
 * PUSH_CONTENT and CREATE_TIME, so no request is made. onCreate sets the shared notice layout and
 * binds the views in init. onStart copies the extras into the text views each time the screen
 * becomes visible.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.R;
import com.valmelio.utils.noTitleBar;

/**
 * 消息详情
 */
public class NoticeDetailActivity1 extends Activity implements View.OnClickListener{
    /**
     * These fields are assigned by findViewById in init; the annotations alone do not fill them.
     */
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;

    private TextView noticeDetail_title;
    private TextView noticeDetail_time;
    private TextView noticeDetail_content;

    private String title;
    private String content;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticedetail);
        init();
        noTitleBar.initSystemBar(this);
    }

    /**
     * The views must be bound here, in onCreate, before onStart writes to them.
     */
    private void init() {
        titleText = (TextView) findViewById(R.id.title_text);
        topRightImg = (ImageView) findViewById(R.id.top_right_img);
        topLeftImg = (ImageView) findViewById(R.id.top_left_img);
        titleText.setText("消息详情");
        topRightImg.setVisibility(View.GONE);
        noticeDetail_title = (TextView) findViewById(R.id.noticeDetail_title);
        noticeDetail_time = (TextView) findViewById(R.id.noticeDetail_time);
        noticeDetail_content = (TextView) findViewById(R.id.noticeDetail_content);
        topLeftImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_img://返回
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getIntent returns the starting intent, so the same values are written again on every
        // onStart. A missing extra gives null.
        Intent in = getIntent();
        title = in.getStringExtra("PUSH_TITLE");
        content = in.getStringExtra("PUSH_CONTENT");
        time = in.getStringExtra("CREATE_TIME");

        noticeDetail_content.setText(content);
        noticeDetail_time.setText(time);
        noticeDetail_title.setText(title);
    }
}
