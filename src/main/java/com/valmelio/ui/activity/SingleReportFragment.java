/*
 * Shows a lab report page in a WebView inside ChaXunBaoGaoDanActivity. onAttach keeps a reference
 * to the host activity. onCreateView inflates the layout and calls init, which builds the report
 * URL from the host intent's "hos_id" and "his_id" extras and loads it with JavaScript and zoom
 * enabled. A WebViewClient opens the shared App progress dialog when a page starts loading and
 * closes it when the page finishes.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmelio.App;
import com.valmelio.R;

public class SingleReportFragment extends Fragment {
	private final String TAG = SingleReportFragment.class.getSimpleName();

	/** 网址 */
	private String pageUrl ;
	/** 根布局 */
	private View view;
	/** WebView控件 */
	private WebView webView;
	private ChaXunBaoGaoDanActivity chaXunBaoGaoDanActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.single_report_layout, null);
		init();
		return view;
	}

	@Override
	public void onAttach(Context context) { // 生命周期方法
		super.onAttach(context);
		// Both onAttach overloads cast the host, so attaching to any other activity throws
		// ClassCastException. onAttach runs before onCreateView, and init relies on that order to
		// find the host set.
		chaXunBaoGaoDanActivity = (ChaXunBaoGaoDanActivity) context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		chaXunBaoGaoDanActivity = (ChaXunBaoGaoDanActivity) activity;
	}

	@SuppressWarnings("deprecation")
	private void init() {
		webView = (WebView) view.findViewById(R.id.webView);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// Allows gesture zoom without showing the on-screen zoom buttons.
		webView.getSettings().setDisplayZoomControls(false);
		String hos_id = chaXunBaoGaoDanActivity.getIntent().getStringExtra(
				"hos_id");
		String his_id = chaXunBaoGaoDanActivity.getIntent().getStringExtra(
				"his_id");
		// A missing extra is joined into the URL as the text "null".
		pageUrl = "http://203.0.113.10:8080"
				+ "/thxHis/api/health/getLabReport.do?HOS_ID=" + hos_id
				+ "&&PATIENT_ID=" + his_id;
		webView.setWebViewClient(new WebViewClient() { // 该类帮助WebView处理各种通知\请求事件
					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) { // 当加载的页面的时候回调，
						super.onPageStarted(view, url, favicon);
						// Runs for each navigation, and each one is paired with the stop in
						// onPageFinished.
						App.startProgressDialog("加载中...",getContext());
					}

					@Override
					public void onPageFinished(WebView view, String url) { // 当加载的页面完成的时候回调，
						super.onPageFinished(view, url);
						App.stopProgressDialog();
					}
				});
		webView.loadUrl(pageUrl);
	}
}
