/*
 * Shows one notice, fetched by the ANC_ID extra of the starting intent. Once ViewUtils.inject runs
 * in onCreate, the xUtils annotations set the layout, bind the views and route back-arrow taps to
 * back. setupMainView then fills the title bar and calls initData. initData posts HOS_ID and
 * ANC_ID with HttpUtils and writes the returned title, time and content into the three text views.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.utils.noTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情界面
 */
@ContentView(R.layout.activity_noticedetail)
public class NoticeDetailActivity extends Activity {
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.noticeDetail_title)
    private TextView noticeDetail_title;
    @ViewInject(R.id.noticeDetail_time)
    private TextView noticeDetail_time;
    @ViewInject(R.id.noticeDetail_content)
    private TextView noticeDetail_content;

    private String notice_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupMainView, because the annotated view fields stay null until
        // injection.
        ViewUtils.inject(this);
        notice_ID = getIntent().getStringExtra("ANC_ID");
        setupMainView();
        noTitleBar.initSystemBar(this);
    }

    private void setupMainView() {
        topRightImg.setVisibility(View.GONE);
        topLeftImg.setImageResource(R.drawable.icon_title_back);
        titleText.setText(R.string.notice_detail);
        initData();
    }

    private void initData() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        // The hospital id is taken from HealthFragment when the request is built.
        String hos_id = HealthFragment.getHosID();
        params.addBodyParameter("HOS_ID",hos_id);
        params.addBodyParameter("ANC_ID",notice_ID);
        // Both request callbacks close this dialog, so it does not stay open after either outcome.
        App.startProgressDialog("加载中...",this);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/thxHis/api/health/hospitelAnnl.do", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                App.stopProgressDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                App.stopProgressDialog();
                String result = responseInfo.result;
                try {
                    JSONObject obj = new JSONObject(result);
                    String status = obj.getString("status");
                    // Only status "0" fills the views; any other status leaves them as the layout
                    // defines them. A missing field throws and is only printed.
                    if (status != null && status.equals("0")) {
                        noticeDetail_title.setText(obj.getString("ANC_TITLE"));
                        noticeDetail_time.setText(obj.getString("ANC_TIME"));
                        noticeDetail_content.setText(obj.getString("ANC_CONTENT"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Bound to the back arrow by ViewUtils.inject rather than by a listener set in code.
     */
    @OnClick( R.id.top_left_img)
    private void back(View v) {
        finish();
    }
}
