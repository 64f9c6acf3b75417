/*
 * Shows three patient-information pages in a swipeable pager, each with its own tab button and an
 * indicator strip (v1, v2, v3) under it. The highlighted tab follows the page from two directions:
 * tapping a button recolours the tabs and moves the pager, and swiping fires onPageSelected, which
 * recolours them for the new position. onStart copies the id_card extra from the launching intent
 * into a static field, and the static getIdCard lets other classes read it without a reference to
 * this activity. The top-left image closes the screen.
 */
package com.valmelio.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.adapter.friendViewPagerAdapter;
import com.valmelio.ui.fragment.HospitalizationInfoFragment;
import com.valmelio.ui.fragment.PayListFragment;
import com.valmelio.ui.fragment.RegisteredinformationFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class paitentInformationActivity extends FragmentActivity implements android.view.View.OnClickListener {
	
	private final String TAG = paitentInformationActivity.class.getSimpleName();
	/**
	 * The order of this list fixes the pager positions: index 0 holds
	 * RegisteredinformationFragment, 1 HospitalizationInfoFragment and 2 PayListFragment, and the
	 * position and button switches below depend on that order.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private friendViewPagerAdapter friendViewPageradapter;
	private ViewPager vp_patient;
	private RegisteredinformationFragment registeredinformationFragment;
	private HospitalizationInfoFragment HospitalizationInfofragment;
	private PayListFragment payListFragment;
	/**
	 * Static, so it outlives any one instance and holds the id_card extra of the most recently
	 * started instance; it is null before any onStart has run, or when the intent has no such
	 * extra.
	 */
	private static String id_card;
	
	private ImageView top_left_img,top_right_img,top_right_saoma;
	private TextView title_text;
	private Button regiest_info,hospital_info,hospital_pay_list;
	/**
	 * Indicator strips under the three tab buttons, in the same order as the pages.
	 */
	private View v1,v2,v3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patient_information_layout);
		noTitleBar.initSystemBar(this);
		
		init();
	
	}
	
	private void init() {	
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		
		// The right-hand image is hidden and gets no click listener; only the left image acts as a
		// button in the title bar.
		top_right_img.setVisibility(View.GONE);
		
		title_text.setText("支付缴费");
		
		regiest_info = (Button) findViewById(R.id.regiest_info);
		hospital_info = (Button) findViewById(R.id.hospital_info);
		hospital_pay_list = (Button) findViewById(R.id.hospital_pay_list);
		
		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);
		v3 = findViewById(R.id.v3);
		
		vp_patient = (ViewPager) findViewById(R.id.vp_patient);
		registeredinformationFragment = new RegisteredinformationFragment();
		HospitalizationInfofragment = new HospitalizationInfoFragment();
		payListFragment = new PayListFragment();
		
		// Page 0 is shown first, and the pager does not call onPageSelected for that first page,
		// so the first tab and strip are highlighted by hand here.
		int color = getResources().getColor(R.color.select);
		regiest_info.setTextColor(color);
		v1.setBackgroundColor(color);
		
		fragments.add(registeredinformationFragment);
		fragments.add(HospitalizationInfofragment);
		fragments.add(payListFragment);
		
		friendViewPageradapter = new friendViewPagerAdapter(getSupportFragmentManager(), fragments);
		vp_patient.setAdapter(friendViewPageradapter);
		// A limit of 2 with three pages keeps every fragment alive on both sides of the current
		// one, so swiping between them does not tear down and rebuild their views.
		vp_patient.setOffscreenPageLimit(2);
		
		vp_patient.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// After clearColor, each case below sets all three strips and all three button
				// colours itself, giving the chosen tab the selected colour.
				clearColor();
				int color = getResources().getColor(R.color.select);
				switch (position) {
				case 0:
					v1.setBackgroundColor(color);
					v2.setBackgroundColor(Color.parseColor("#949494"));
					v3.setBackgroundColor(Color.parseColor("#949494"));
					
					regiest_info.setTextColor(color);
					hospital_info.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					hospital_pay_list.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					break;
				case 1:
					v2.setBackgroundColor(color);
					v1.setBackgroundColor(Color.parseColor("#949494"));
					v3.setBackgroundColor(Color.parseColor("#949494"));
					
					regiest_info.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					hospital_info.setTextColor(color);
					hospital_pay_list.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					break;
				case 2:
					v3.setBackgroundColor(color);
					v1.setBackgroundColor(Color.parseColor("#949494"));
					v2.setBackgroundColor(Color.parseColor("#949494"));
					
					regiest_info.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					hospital_info.setTextColor(ContextCompat.getColor(paitentInformationActivity.this, R.color.disselect));
					hospital_pay_list.setTextColor(color);
					break;
				// Any other position leaves the colours as clearColor left them.
				default:
					break;
				}
			}
			
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// All three tab buttons and the back image share onClick, which tells them apart by view
		// id.
		hospital_info.setOnClickListener(this);
		regiest_info.setOnClickListener(this);
		hospital_pay_list.setOnClickListener(this);
		
		top_left_img.setOnClickListener(this);
	}
		
	/***
	 * 获取用户id_card
	 */
	protected void onStart() {
		// The extra is read on every start, not once in onCreate, so each time this instance
		// returns to the foreground it writes its own id back, even if another instance replaced
		// the value in the meantime.
		super.onStart();
		id_card = getIntent().getStringExtra("id_card");
	};
	
	/***
	 * 返回id_card
	 * @return
	 */
	public static String getIdCard(){
		return id_card;
	}

	@Override
	public void onClick(View v) {
		// In each tab case, setCurrentItem with a different page also fires onPageSelected, which
		// applies the same colours a second time; tapping the tab that is already shown causes no
		// page change, so only the colouring done here applies.
		clearColor();
		int color = getResources().getColor(R.color.select);
		switch (v.getId()) {
		case R.id.regiest_info:
			clearColor();
			regiest_info.setTextColor(color);
			hospital_info.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			hospital_pay_list.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			
			v1.setBackgroundColor(color);
			v2.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			v3.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			
			vp_patient.setCurrentItem(0);
			
			break;
			
		case R.id.hospital_info:
			hospital_info.setTextColor(color);
			regiest_info.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			hospital_pay_list.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			
			v1.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			v2.setBackgroundColor(color);
			v3.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			
			vp_patient.setCurrentItem(1);
			break;
		case R.id.hospital_pay_list:
			hospital_pay_list.setTextColor(color);
			regiest_info.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			hospital_info.setTextColor(ContextCompat.getColor(this, R.color.disselect));
			
			v3.setBackgroundColor(color);
			v1.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			v2.setBackgroundColor(ContextCompat.getColor(this, R.color.disselect));
			
			vp_patient.setCurrentItem(2);
			break;	
		// The back image closes the activity; the static id_card keeps its value after that.
		case R.id.top_left_img:
			finish();
			break;	
		}		
	}

	/**
	 * Sets the deselected colour on some of the tab text and strips; in the tab cases the caller
	 * then sets the colours for the chosen tab.
	 */
	private void clearColor() {
		int discolor = ContextCompat.getColor(this, R.color.disselect);
		
		hospital_info.setTextColor(discolor);
		hospital_info.setTextColor(discolor);
		
		v1.setBackgroundColor(discolor);
		v2.setBackgroundColor(discolor);
	}

	/**
	 * Request callback that does nothing on start or failure and only logs the raw response text
	 * on success.
	 */
	class ewmyz implements RequestInterf {

		@Override
		public void onStart(Integer what) {

		}

		@Override
		public void onFailure(Integer what) {
		}

		@Override
		public void onSuccess(Integer what, String result, Map<String, Object> map) {
			L.i(TAG, "result=" + result.toString());
		}
	}
}
