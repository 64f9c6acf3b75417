/*
 * Shows a hospital's map page inside a WebView. setupMainView configures the WebView for
 * wide-viewport display and zooming, then sends the same hospital-detail request as the about
 * page, keyed by the HOS_ID from HealthFragment. The reply comes back through the RequestInterf
 * callbacks: onStart shows a progress dialog, onFailure and onSuccess close it, and onSuccess
 * loads the address built from the YYTT field.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalMapFragment extends Fragment implements RequestInterf{

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.list_view)
	private ListView mList;
	@ViewInject(R.id.img_map)
	private WebView img_map;
	private Activity mActivity;
	private BitmapUtils bitmapHg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_hospital_map, container, false);
		ViewUtils.inject(this, view);
		setupMainView();
		return view;
	}

	private void setupMainView() {
		bitmapHg = new BitmapUtils(mActivity);
		bitmapHg.configDefaultLoadingImage(R.drawable.ic_default);
		bitmapHg.configDefaultLoadFailedImage(R.drawable.ic_default);
		// Wide viewport together with overview mode makes the WebView fit the loaded page to the
		// screen width at first, and zoom support lets the user enlarge it.
		img_map.getSettings().setDomStorageEnabled(true);
		img_map.getSettings().setBuiltInZoomControls(false);
		img_map.getSettings().setDefaultFontSize(25);
		img_map.getSettings().setUseWideViewPort(true); //大视图模式
		// This later call overrides the false set above, so the built-in zoom controls end up
		// enabled.
		img_map.getSettings().setBuiltInZoomControls(true);  //显示放大缩小
		img_map.getSettings().setLoadWithOverviewMode(true);
		img_map.getSettings().setSupportZoom(true);         //可以缩放
		RequestParams params=new RequestParams("utf-8");
		String hos_id=HealthFragment.getHosID();
		params.addBodyParameter("HOS_ID", hos_id);
		new RequestUtils(this).requestHospitalDetail(params);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onStart(Integer code) {
		App.startProgressDialog("加载中...", getContext());
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
		
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		try {

			JSONObject obj  = new JSONObject(result);
			String status =obj.getString("status");
			// Only status "0" loads the map; any other status shows the server's "error" text in a
			// toast. A missing key throws JSONException, which is only printed.
			if(status!=null&&status.equals("0")){
				// The address is a fixed server prefix followed by the relative YYTT path taken
				// from the reply.
				String img_url = "http://203.0.113.10:8080/thxHis/"+obj.getString("YYTT");
				System.out.println("=img_url====>"+img_url);
				img_map.loadUrl(img_url);
			}else{
				CustomToast.showCustomToast(this.mActivity, obj.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
