/*
 * Shows a service screen with the title "服务" and both title-bar icons hidden. Tapping the
 * five_frame area only pops a short toast; any other view id falls through to the default branch
 * and does nothing.
 */
package com.valmelio.Five_hospitals.Activity_five.Five_Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelio.R;

public class five_Fragment extends Fragment implements View.OnClickListener{
	private View view;
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text;
	
	private ImageView image_five;
	private FrameLayout five_frame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_five_,null);
		inins();
		return view;
	}
	
	private void inins(){
		top_left_img = (ImageView) view.findViewById(R.id.top_left_img);
		top_left_img.setVisibility(View.GONE);
		top_right_img = (ImageView) view.findViewById(R.id.top_right_img);
		top_right_img.setVisibility(View.GONE);
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("服务");
		image_five = (ImageView) view.findViewById(R.id.image_five);
		five_frame = (FrameLayout) view.findViewById(R.id.five_frame);
		// The fragment is its own click listener, so onClick tells sources apart by view id.
		five_frame.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.five_frame:
			    Toast.makeText(getActivity(), "功能尚未开发", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	
}
