/*
 * Shows one hospital's detail page. When the view is created it injects the annotated widgets,
 * builds an image loader, and posts the hospital id from HealthFragment to the hospital-detail
 * request, passing itself to RequestUtils as the RequestInterf callback. onStart shows a progress
 * dialog, onFailure and onSuccess close it, and onSuccess fills the picture, name, level,
 * appointment count and synopsis from the JSON reply. mActivity must be set in onAttach before
 * onCreateView, because the image loader and the error toast both use it.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.SystemConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CustomToast;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalAboutFragment extends Fragment implements RequestInterf{

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;
	@ViewInject(R.id.text_hos_name)
	private TextView text_hos_name;
	@ViewInject(R.id.text_hos_level)
	private TextView text_hos_level;
	@ViewInject(R.id.text_order_num)
	private TextView text_order_num;
	@ViewInject(R.id.text_hos_intro)
	private TextView text_hos_intro;
	@ViewInject(R.id.img_hos)
	private ImageView img_hos;
	/**
	 * Set in onAttach, which the fragment lifecycle runs before onCreateView, so setupMainView can
	 * build BitmapUtils from it.
	 */
	private Activity mActivity;
	private BitmapUtils bitmapHg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_hospital_about, container, false);
		// Injection must run before setupMainView sends the request, because onSuccess writes
		// straight into these injected views.
		ViewUtils.inject(this, view);
		setupMainView();
		return view;
	}

	private void setupMainView() {
		bitmapHg = new BitmapUtils(mActivity);
		// Both defaults are ic_default, so the ImageView shows the same drawable while the picture
		// loads and when loading fails.
		bitmapHg.configDefaultLoadingImage(R.drawable.ic_default);
		bitmapHg.configDefaultLoadFailedImage(R.drawable.ic_default);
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

			// Only status "0" fills the page; any other status shows the server's "error" text in
			// a toast. A missing key makes getString throw JSONException, which is only printed,
			// so views after that point keep their previous text.
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.getString("status");
			if(status!=null&&status.equals("0")){
				// The picture address is a fixed server prefix followed by the relative FILE_PATH
				// from the reply.
				String imageUrl = "http://203.0.113.10:8080/thxHis/"+jsonObject.getString("FILE_PATH");
				bitmapHg.display(img_hos,imageUrl);
				System.out.println("http://203.0.113.10:8080/thxHis/"+jsonObject.getString("FILE_PATH"));
				text_hos_name.setText(jsonObject.getString("HOS_NAME"));
				String ss=jsonObject.getString("HOS_LEVEL");
				if(ss.equals("1")){
					
				}
				if(ss.equals("2")){
					
				}
				if(ss.equals("3")){
					
				}
				if(ss.equals("4")){
					
				}
				if(ss.equals("5")){
					
				}
				if(ss.equals("6")){
					
				}
				if(ss.equals("7")){
					
				}
				if(ss.equals("8")){
					
				}
				if(ss.equals("9")){
					
				}
				// SystemConfig.getHosLevel turns the HOS_LEVEL code from the reply into the level
				// text shown after the label.
				text_hos_level.setText("等   级："+SystemConfig.getHosLevel(ss));
				String yyl=jsonObject.getString("APP_NUM");
				text_order_num.setText("预约量："+yyl);
				String HOS_SYNOPSIS=jsonObject.getString("HOS_SYNOPSIS");
				// The synopsis arrives with HTML <br> tags; turning them into newlines lets a
				// plain TextView show the line breaks.
				text_hos_intro.setText(HOS_SYNOPSIS.replaceAll("<br>", "\n"));
			}else{
				CustomToast.showCustomToast(mActivity, jsonObject.getString("error"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
