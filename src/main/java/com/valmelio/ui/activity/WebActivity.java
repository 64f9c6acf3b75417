/*
 * Shows the HTML detail of one ad. init configures the WebView, reads the AD_ID and HOS_ID extras
 * and sends the detail request with this activity as the callback. onSuccess renders the
 * AD_CONTENT field when status is "0".
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends Activity implements RequestInterf {
	private WebView web;
	private String AD_ID;
	private String HOS_ID;
	private TextView title_text;
	private ImageView top_left_img;
	private ImageView top_right_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		noTitleBar.initSystemBar(this);
		init();
	}

	private void init() {
		web = (WebView) findViewById(R.id.web);
		// DOM storage and JavaScript are enabled so the delivered HTML can run its scripts.
		web.getSettings().setDomStorageEnabled(true);
		web.getSettings().setBuiltInZoomControls(false);
		// 启用支持javascript
		web.getSettings().setJavaScriptEnabled(true);
		web.getSettings().setLoadWithOverviewMode(true);
		// A fixed 100% text zoom keeps the page text from following the system font scale.
		web.getSettings().setTextZoom(100);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		top_right_img.setVisibility(View.GONE);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("详情");
		top_left_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent in = getIntent();
		// getStringExtra returns null for a missing extra and toString would then throw, so the
		// caller must supply both AD_ID and HOS_ID.
		AD_ID = in.getStringExtra("AD_ID").toString();
		HOS_ID = in.getStringExtra("HOS_ID").toString();
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", HOS_ID);
		re.addBodyParameter("AD_ID", AD_ID);
		new RequestUtils(this).requestTPXQ(re);
	}

	@Override
	public void onStart(Integer code) {

	}

	@Override
	public void onFailure(Integer code) {

	}

	@Override
	public void onSuccess(Integer code, String result,
			Map<String, Object> datas) {
		JSONObject js;
		try {
			js = new JSONObject(result);
			String status = js.getString("status");
			// Any other status leaves the WebView blank.
			if (status.equals("0")) {
				String AD_CONTENT = js.getString("AD_CONTENT");
				// With a null base URL, relative links in the content do not resolve to any
				// server.
				web.loadDataWithBaseURL(null, AD_CONTENT, "text/html", "UTF-8",
						null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
