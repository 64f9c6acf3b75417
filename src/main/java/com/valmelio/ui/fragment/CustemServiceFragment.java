/*
 * Shows a service screen whose header has a fixed title and both corner icons hidden, and opens
 * the department selection activity when the framed area is tapped. onCreateView inflates the
 * layout, and init wires up the views and the click listener before the view is returned.
 */
package com.valmelio.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;

/**
 * 类  描：咨询导诊
 */

public class CustemServiceFragment extends Fragment implements View.OnClickListener{

	private View view;
	private TextView title_text;
	private ImageView top_left_img, top_right_img;
	
	private ImageView iv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The layout is inflated without a parent, so it takes no layout parameters from a
		// container.
		view = inflater.inflate(R.layout.custem_service_layout, null);
		init();
		return view;
	}


	private void init() {
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("服务");
		view.findViewById(R.id.top_left_img).setVisibility(View.GONE);
		view.findViewById(R.id.top_right_img).setVisibility(View.GONE);
		
		
		iv = (ImageView) view.findViewById(R.id.iv);
		FrameLayout fl = (FrameLayout) view.findViewById(R.id.fl);
		fl.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the framed area is registered with this listener, so this is the only case
			// handled.
			case R.id.fl:
				Intent intent=new Intent(getContext(),Appintment_DepartmentSelActivity.class);
				getContext().startActivity(intent);
				break;
		}
	}
}
