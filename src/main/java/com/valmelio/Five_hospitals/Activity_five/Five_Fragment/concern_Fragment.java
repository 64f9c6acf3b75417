/*
 * Builds a two-tab screen: a title bar with both side icons hidden, two tab buttons each paired
 * with an underline view, and a ViewPager backed by the list field. Tapping a tab and swiping the
 * pager take the same coloring path. five_clearColor first grays both tabs, then the chosen tab's
 * text and underline turn blue. A tap also moves the pager to that tab's page.
 */
package com.valmelio.Five_hospitals.Activity_five.Five_Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.Five_hospitals.Activity_five.five_adapter.five_ViewPagerAdapter;
import com.valmelio.R;

import java.util.ArrayList;
import java.util.List;

public class concern_Fragment extends Fragment implements View.OnClickListener{
	private View view;
	//top
	private ImageView top_left_img;
	private ImageView top_right_img;
	private TextView title_text;
	//top	
	private Button conversation_five;
	private Button firend_five;
	
	private View line1_five;
	private View line2_five;
	
	private ViewPager five_vp;
	private five_ViewPagerAdapter five_viewPagerAdapter;
	private List<Fragment> list = new ArrayList<Fragment>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_concern,null);
		conversation_init();
		return view;
	}
	
	private void conversation_init(){
		top_left_img = (ImageView) view.findViewById(R.id.top_left_img);
		top_left_img.setVisibility(View.GONE);
		top_right_img = (ImageView) view.findViewById(R.id.top_right_img);
		top_right_img.setVisibility(View.GONE);
		title_text = (TextView) view.findViewById(R.id.title_text);
		title_text.setText("会话列表");
		line1_five = view.findViewById(R.id.line1_five);
		line2_five = view.findViewById(R.id.line2_five);
		firend_five = (Button) view.findViewById(R.id.firend_five);
		firend_five.setOnClickListener(this);
		conversation_five = (Button) view.findViewById(R.id.conversation_five);
		conversation_five.setOnClickListener(this);
		five_vp = (ViewPager) view.findViewById(R.id.five_vp);
		// The first tab (firend_five with line1_five) starts highlighted in R.color.select. Every
		// later selection uses R.color.blue instead.
		int color = getResources().getColor(R.color.select);
		firend_five.setTextColor(color);
		line1_five.setBackgroundColor(color);
			                                   
		// The adapter gets the fragment's own list. Pages shown are whatever that list holds when
		// the pager asks for them.
		five_viewPagerAdapter = new five_ViewPagerAdapter(getFragmentManager(), list);
		five_vp.setAdapter(five_viewPagerAdapter);
		
		five_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {			
			@Override
			public void onPageSelected(int position) {
				five_clearColor();
				int color = getResources().getColor(R.color.blue);
				switch (position) {
				case 0:
					line1_five.setBackgroundColor(color);
					firend_five.setTextColor(color);
					break;
				case 1:
					line2_five.setBackgroundColor(color);
					conversation_five.setTextColor(color);

				default:
					break;
				}
			}			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {		
			}	
			@Override
			public void onPageScrollStateChanged(int arg0) {			
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clearing first keeps exactly one tab colored. When setCurrentItem below actually changes
		// the page, onPageSelected runs and repeats the same coloring.
		five_clearColor();
		int color = getResources().getColor(R.color.blue);
		switch (v.getId()) {
		case R.id.conversation_five:
			conversation_five.setTextColor(color);
			line2_five.setBackgroundColor(color);
			five_vp.setCurrentItem(1);
			break;
		case R.id.firend_five:
			firend_five.setTextColor(color);
			line1_five.setBackgroundColor(color);
			five_vp.setCurrentItem(0);
			break;
		default:
			break;
		}
	}
	
	private void five_clearColor(){
		// light_gray is the unselected state for both buttons and both underlines. Callers must
		// repaint one tab afterward.
		int discolor = getResources().getColor(R.color.light_gray);
		firend_five.setTextColor(discolor);
		conversation_five.setTextColor(discolor);
		line1_five.setBackgroundColor(discolor);
		line2_five.setBackgroundColor(discolor);
	}
	
}
