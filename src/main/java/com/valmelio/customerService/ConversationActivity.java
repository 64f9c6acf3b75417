/*
 * Chat screen opened through a URI: it shows the title taken from the URI's query, a back button
 * that closes the screen, and a customer-service icon. On creation it requests hospital details
 * through RequestUtils, passing itself as the RequestInterf callback. onSuccess stores the
 * returned phone number in tel, and tapping the icon opens the dialer with that number. Only
 * replies with status "0" update tel, and the start and failure callbacks do nothing.
 */
package com.valmelio.customerService;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:聊天页面
 */

@SuppressLint("NewApi")
public class ConversationActivity extends FragmentActivity implements View.OnClickListener, RequestInterf {
    private ImageView top_right_kefu;
    private TextView title_text;
    private ImageView top_right_img;
    private TextView topLeftText;
    private String title;
    /**
     * Starts empty, so a tap before a successful reply still builds a valid URI, tel: with no
     * number.
     */
    private String tel = "";
    private SharedPreferences sp;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversation);
        noTitleBar.initSystemBar(this);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.layout_title);
        findViewById(R.id.top_left_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching Intent must carry a data URI; if getData() returned null, this line would
        // throw before any view is set up.
        title = getIntent().getData().getQueryParameter("title");
        // Mode 0 is Context.MODE_PRIVATE; the cached value defaults to an empty string when
        // nothing was stored under the key.
        sp = getSharedPreferences("kf", 0);
        phone = sp.getString("kf", "");
        top_right_kefu = (ImageView) findViewById(R.id.top_right_kefu);
        top_right_kefu.setVisibility(View.VISIBLE);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        top_right_img.setVisibility(View.GONE);
        title_text = (TextView) findViewById(R.id.title_text);
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setVisibility(View.VISIBLE);
        title_text.setText(title);
        getPhoneNum();
        top_right_kefu.setOnClickListener(this);

    }

    /**
     * 直接获取医院数据
     */
    private void getPhoneNum() {
        RequestParams params = new RequestParams("utf-8");
        // The hospital id is taken from HealthFragment's static getter, not from this Intent, and
        // is sent as the HOS_ID body field.
        String hos_id = HealthFragment.getHosID();
            params.addBodyParameter("HOS_ID", hos_id);

        // Passing this lets RequestUtils report back through the RequestInterf methods below, so
        // the result arrives in onSuccess rather than as a return value.
        RequestUtils requestUtils = new RequestUtils(this);
        requestUtils.requestHospitalDetail(params);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_right_kefu:
                // DIAL only opens the dialer with the number filled in, so no call permission is
                // needed. The number is whatever onSuccess last stored in tel, empty until then.
                Intent phoneIntent = new Intent();
                phoneIntent.setAction("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" + "" + tel));
                startActivity(phoneIntent);
                break;
        }

    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        // optString returns an empty string for a missing key, so status is never null and a reply
        // without TEL1 sets tel to empty. A body that is not valid JSON is only logged and leaves
        // tel unchanged.
        try {
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            if (status != null && status.equals("0")) {
                tel=jsonObject.optString("TEL1");

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
