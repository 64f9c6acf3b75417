/*
 * Inflates the personal-center screen, hides both title-bar icons and sets the title "个人中心". The
 * six RelativeLayout fields are declared, but mint_text looks up only the title-bar views.
 */
package com.valmelio.Five_hospitals.Activity_five.Five_Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelio.R;

public class mint_Fragment extends Fragment{
	private View view;
	//top
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text;
	//top
	private RelativeLayout layout_text_aboutus;
	private RelativeLayout layout_shared_five;
	private RelativeLayout layout_five_update;
	private RelativeLayout layout_five_condition;
	private RelativeLayout layout_fed_five;
	private RelativeLayout layout_five_mng;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_mint,null);
		mint_text();
		return view;
	}
	
	/**
	 * Each lookup hides its view or sets its text right away, so a missing id in fragment_mint
	 * fails here.
	 */
	private void mint_text(){
		top_left_img = (ImageView) view.findViewById(R.id.top_left_img);
		top_left_img.setVisibility(View.GONE);
		top_right_img = (ImageView) view.findViewById(R.id.top_right_img);
		top_right_img.setVisibility(View.GONE);
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("个人中心");
	}
}
