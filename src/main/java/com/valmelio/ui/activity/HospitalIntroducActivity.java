/*
 * Shows a two-tab hospital screen whose tabs swap between an about fragment and a map fragment in
 * one container. Both fragments are created once in setupMainView and kept in fragmentsList. A
 * switch hides the fragment held in indexFragment and shows the chosen one, adding it to
 * R.id.content on first use, so each keeps its state between switches. viewIndex records the
 * active tab as 1 or 2 and is what the tab click handlers compare against, while viewClick keeps
 * the tab text colours, underline views and visible fragment in step.
 */
package com.valmelio.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.R;
import com.valmelio.ui.fragment.HospitalAboutFragment;
import com.valmelio.ui.fragment.HospitalMapFragment;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;

/**
 * 医院概况
 */
@ContentView(R.layout.activity_hospital_intro)
public class HospitalIntroducActivity extends FragmentActivity {

	// 头布局
	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_left_text)
	private TextView topLeftText;
	@ViewInject(R.id.title_text)
	private TextView titleText;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;
	
	
	// tab布局
	@ViewInject(R.id.tabs_left_layout)
	private LinearLayout tabsLeftLayout;
	@ViewInject(R.id.tabs_right_layout)
	private LinearLayout tabsRightLayout;

	@ViewInject(R.id.tabs_left_view)
	private View tabsLeftView;
	@ViewInject(R.id.tabs_right_view)
	private View tabsRightView;

	@ViewInject(R.id.tabs_left_text)
	private TextView tabsLeftText;
	@ViewInject(R.id.tabs_right_text)
	private TextView tabsRightText;

	// 声明一个非静态的Fragment
	private Fragment indexFragment;
	// 声明一个Fragment列表(存放多个Fragment)
	private ArrayList<Fragment> fragmentsList;
	// 我们通过activity来控制Fragment,所以需要FragmentManager
	private FragmentManager fragmentManager;
	/**
	 *   1：概况  2：地图 
	 */
	private int viewIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection reads the @ContentView layout and fills the @ViewInject fields and @OnClick
		// handlers, so it must come before setupMainView touches any view.
		ViewUtils.inject(this);

		setupMainView();

		noTitleBar.initSystemBar(this);
	}

	/**
	 * This method use to initialization main view data and status
	 */
	private void setupMainView() {
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		topLeftText.setText("");

		titleText.setText("医院概况");
		topRightImg.setVisibility(View.GONE);

		tabsLeftText.setText("概况");
		tabsRightText.setText("地图");

		fragmentManager = getSupportFragmentManager();

		// 初始化fragmentsList
		fragmentsList = new ArrayList<Fragment>();
		fragmentsList.add(new HospitalAboutFragment());
		fragmentsList.add(new HospitalMapFragment());

		// Seeding indexFragment with the about fragment gives the first setFragmentView call
		// something to hide: for index 0 it hides, adds and shows that same fragment in one
		// transaction, leaving it visible.
		indexFragment = fragmentsList.get(0);

		 viewClick(1);
		 viewIndex=1;
	}

	/**
	 * 设置view
	 * 
	 * @param i
	 */
	private void setFragmentView(int i) {
		// 获得Fragment对象
		Fragment indexFG = fragmentsList.get(i);
		// 开始事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 隐藏当前Fragment
		transaction.hide(indexFragment);
		if (indexFG.isAdded()) {
			// An already added fragment is not added again; its onResume is called directly so it
			// can refresh when it comes back into view.
			indexFG.onResume();
		} else {
			// 如果尚未添加目标Fragment,就将其添加到content容器当中
			transaction.add(R.id.content, indexFG);
		}
		// 显示目标Fragment
		transaction.show(indexFG);

		transaction.commit();

		// 修改当前Fragment
		indexFragment = indexFG;
	}

	@OnClick(R.id.tabs_left_layout)
	private void recordViewClick(View v) {
		// The layout's tag is parsed as an integer, so this view needs a numeric tag. A tap is
		// ignored when that number equals viewIndex, which skips a repeat transaction only if the
		// tag matches the index this tab sets (1 here).
		if (Integer.parseInt(tabsLeftLayout.getTag().toString())!=viewIndex) {
			viewClick(1);
		}
	}

	@OnClick(R.id.tabs_right_layout)
	private void circlesViewClick(View v) {
		if (Integer.parseInt(tabsRightLayout.getTag().toString())!=viewIndex) {
			viewClick(2);
		}
	}

	private void viewClick(int i) {
		switch (i) {
		case 1:
			tabsLeftText.setTextColor(getResources().getColor(R.color.blue));
			tabsRightText.setTextColor(getResources().getColor(R.color.black));

			tabsLeftView.setVisibility(View.VISIBLE);
			tabsRightView.setVisibility(View.GONE);
			viewIndex=1;
			setFragmentView(0);
			break;
		case 2:
			tabsLeftText.setTextColor(getResources().getColor(R.color.black));
			tabsRightText.setTextColor(getResources().getColor(R.color.blue));

			tabsLeftView.setVisibility(View.GONE);
			tabsRightView.setVisibility(View.VISIBLE);
			viewIndex=2;
			setFragmentView(1);
			break;
		}
	}

	@OnClick(R.id.top_left_img)
	private void back(View v) {
		finish();
	}
}
