/*
 * Shows the current hospital's about-us page in a WebView. onCreate fills the title bar, makes the
 * back arrow finish the activity, and posts the hospital id from HealthFragment through
 * RequestUtils, passing this activity in. The RequestInterf callbacks open and close the loading
 * dialog and handle the reply. onSuccess parses the JSON: status "0" loads the returned page path,
 * and status "-1" shows a toast that no main hospital has been chosen.
 */
package com.valmelio.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class aboutUsActivity extends Activity implements RequestInterf {
	private WebView webview;
	private TextView title_text;
	private ImageView top_left_img;
	private ImageView top_right_img;
	private SharedPreferences sp;
	private String pic;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus_layout);
		noTitleBar.initSystemBar(this);
		webview = (WebView) findViewById(R.id.webview);
		title_text = (TextView) findViewById(R.id.title_text);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text.setText("关于我们");
		top_right_img.setVisibility(View.GONE);
		findViewById(R.id.top_left_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The id is read from HealthFragment once, at creation, so the page reflects whichever
		// hospital is selected when this screen opens; it is sent as the HOS_ID form field.
		String hosId = HealthFragment.getHosID();
		RequestParams re = new RequestParams();
		re.addBodyParameter("HOS_ID", hosId);
		new RequestUtils(this).requestAboutUs(re);
	}

	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("正在加载", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
	}

	@SuppressLint("NewApi")
	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		JSONObject obj;
		try {
			obj = new JSONObject(result);
			String status = obj.getString("status");
			if (status != null && status.equals("0")) {
				// aboutUsPic is appended to a fixed server prefix, so the reply must give the page
				// path relative to that prefix.
				pic = obj.getString("aboutUsPic");
				webview.loadUrl("http://203.0.113.10:8080/thxHis/" + pic);
				webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
				webview.setVerticalScrollBarEnabled(false);// 不显示滚动条
				webview.getSettings()
						.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				webview.getSettings().setUseWideViewPort(true);
				webview.getSettings().setLoadWithOverviewMode(true);
				
			}
			if (status != null && status.equals("-1")) {
				Toast.makeText(this, "没有选择主院", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
