/*
 * Shows two pages in a ViewPager, one per fragment: index 0 is the single report and index 1 is
 * the electronic medical record. Each page has a tab button with an underline view. Tapping a tab
 * and swiping both end in the same colouring: clearColor greys all four views, then the chosen
 * tab's text and underline take the "select" colour. A tap also moves the pager, while a swipe
 * recolours the tabs through onPageSelected. The top-left image closes the activity.
 */
package com.valmelio.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.adapter.BaoGaoDanPagerAdapter;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;

public class ChaXunBaoGaoDanActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Index 0 pairs btn_baogaodan with view_baogaodan, and index 1 pairs btn_bingli with
	 * view_bingli.
	 */
	private Button btn_baogaodan,btn_bingli;
	private ViewPager vp;
	/**
	 * Insertion order fixes the page indexes, and both switch statements below depend on it.
	 */
	private List<Fragment> list;
	private BaoGaoDanPagerAdapter reportAdapter;
	private ImageView top_left_img,top_right_img;
	private TextView title_text;
	private View view_baogaodan,view_bingli;
	private SingleReportFragment singleReportFragment;
	private ElectronicMedicalRecordFragment electronicFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cha_xun_bao_gao_dan);
		noTitleBar.initSystemBar(this);
		initView();
		initFragment();
	}
	private void initView(){
		btn_baogaodan = (Button) findViewById(R.id.btn_baogaodan);
		btn_bingli = (Button) findViewById(R.id.btn_bingli);
		view_baogaodan = findViewById(R.id.view_baogaodan);
		view_bingli = findViewById(R.id.view_bingli);
		vp = (ViewPager) findViewById(R.id.vp_baogandan);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		// The right-hand title icon has no use on this screen, so it is hidden.
		top_right_img.setVisibility(View.GONE);
		title_text.setText("查询报告单");
	}
	private void initFragment(){
		list = new ArrayList<Fragment>();
		singleReportFragment = new SingleReportFragment();
		electronicFragment = new ElectronicMedicalRecordFragment();
		list.add(singleReportFragment);
		list.add(electronicFragment);
		// The pager opens on page 0 without calling onPageSelected, so tab 0 is highlighted here
		// by hand.
		int color = getResources().getColor(R.color.select);
		btn_baogaodan.setTextColor(color);
		view_baogaodan.setBackgroundColor(color);
		reportAdapter = new BaoGaoDanPagerAdapter(getSupportFragmentManager(), list);
		vp.setAdapter(reportAdapter);
		vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Positions other than 0 and 1 would leave all four views grey after this reset.
				clearColor();
				int color = getResources().getColor(R.color.select);
				switch (position) {
				case 0:
					view_baogaodan.setBackgroundColor(color);
					// clearColor has already greyed these views; they are set again here to the
					// same colour.
					view_bingli.setBackgroundColor(getResources().getColor(R.color.disselect));
					btn_baogaodan.setTextColor(color);
					btn_bingli.setTextColor(getResources().getColor(R.color.disselect));
					break;
				case 1:
					view_bingli.setBackgroundColor(color);
					view_baogaodan.setBackgroundColor(getResources().getColor(R.color.disselect));
					btn_baogaodan.setTextColor(getResources().getColor(R.color.disselect));
					btn_bingli.setTextColor(color);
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
		btn_baogaodan.setOnClickListener(this);
		btn_bingli.setOnClickListener(this);
		top_left_img.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Runs for every click, including the back image, just before the activity finishes.
		clearColor();
		int color = getResources().getColor(R.color.select);
		switch (view.getId()) {
		case R.id.btn_baogaodan:
			btn_baogaodan.setTextColor(color);
			btn_bingli.setTextColor(getResources().getColor(R.color.disselect));
			view_baogaodan.setBackgroundColor(color);
			view_bingli.setBackgroundColor(getResources().getColor(R.color.disselect));
			// When the page changes, the pager also calls onPageSelected, which repaints the same
			// colours.
			vp.setCurrentItem(0);
			break;
		case R.id.btn_bingli:
			btn_bingli.setTextColor(color);
			btn_baogaodan.setTextColor(getResources().getColor(R.color.disselect));
			view_bingli.setBackgroundColor(color);
			view_baogaodan.setBackgroundColor(getResources().getColor(R.color.disselect));
			vp.setCurrentItem(1);
			break;
		case R.id.top_left_img:
			finish();
			break;
		}
	}
	/**
	 * Resets both tab texts and both underlines to the "disselect" colour.
	 */
	private void clearColor(){
		int discolor = getResources().getColor(R.color.disselect);
		btn_baogaodan.setTextColor(discolor);
		btn_bingli.setTextColor(discolor);
		view_baogaodan.setBackgroundColor(discolor);
		view_bingli.setBackgroundColor(discolor);
	}
}
