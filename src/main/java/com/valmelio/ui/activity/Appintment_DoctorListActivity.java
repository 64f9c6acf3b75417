/*
 * Hosts two tabs below a doctor header. The first tab is a doctor list fragment that receives the
 * launching intent's departmentId and branchId; the second is a scheduling fragment. On create it
 * injects the views, loads the header image from DoctorImgUrl, builds both fragments and shows the
 * first. Tab taps go through viewClick, which recolours the tab labels, switches the underline
 * views, records viewIndex and swaps fragments in R.id.content with hide, add and show
 * transactions. indexFragment tracks the visible fragment and must already point at a fragment
 * before the first swap.
 */
package com.valmelio.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.R;
import com.valmelio.data.Doctor;
import com.valmelio.ui.fragment.ArrangementFragment;
import com.valmelio.ui.fragment.DoctorListFragment;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;

@ContentView(R.layout.activity_appintment_doctorlist)
public class Appintment_DoctorListActivity extends FragmentActivity {

    @ViewInject(R.id.tabs_left_view)
    private View tabsLeftView;
    @ViewInject(R.id.tabs_right_view)
    private View tabsRightView;
    @ViewInject(R.id.tabs_left_layout)
    private LinearLayout tabsLeftLayout;
    @ViewInject(R.id.tabs_right_layout)
    private LinearLayout tabsRightLayout;
    @ViewInject(R.id.tabs_left_text)
    private TextView tabsLeftText;
    @ViewInject(R.id.tabs_right_text)
    private TextView tabsRightText;
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    
    @ViewInject(R.id.doctor_icon)
    private ImageView doctor_icon;
    @ViewInject(R.id.doctor_name)
    private TextView doctor_name;
    @ViewInject(R.id.doctor_level)
    private TextView doctor_level;
    
    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the doctor list and index 1 the scheduling fragment; setFragmentView indexes
     * it directly.
     */
    private ArrayList<Fragment> fragmentsList;
	/**
	 * The 1-based number of the visible tab, compared against the numeric tags on the tab layouts.
	 */
	private int viewIndex;
	private Fragment indexFragment;

    private String DoctorName,DoctorAdept, DoctorDepartment,DoctorTitle, HosName, DoctorRemark;
    private String DoctorImgUrl ;
    private ArrayList<Doctor> mData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragments are not restored: setupMainView adds new ones, which the restored ones
		// would otherwise overlap.
		super.onCreate(null);
		ViewUtils.inject(this);
		setupMainView();
		noTitleBar.initSystemBar(this);
	}

	
	// 初始化界面
    private void setupMainView() {
    	getData();
        topLeftImg.setImageResource(R.drawable.icon_title_back);
        tabsLeftText.setText("专家列表");
        tabsRightText.setText("医生排班");
        
        // 加载网络图片
        BitmapUtils bitmapUtils = new BitmapUtils(this.getApplicationContext());
        // If the image load fails, the default head image is shown instead.
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_default_head);// default image
        bitmapUtils.display(doctor_icon,DoctorImgUrl);
        
//        指定科室的医生列表
        Bundle bundle = new Bundle();
        String departmentId = this.getIntent().getStringExtra("departmentId");
        String branchId = this.getIntent().getStringExtra("branchId");
        bundle.putString("departmentId", departmentId);
        bundle.putString("branchId", branchId);
//      添加fragment
        fragmentManager = this.getSupportFragmentManager();
        fragmentsList = new ArrayList<Fragment>();
        Fragment doctorListFragment = new DoctorListFragment();
        Fragment arrangementFragment = new ArrangementFragment();
        doctorListFragment.setArguments(bundle);
        fragmentsList.add(doctorListFragment);
        fragmentsList.add(arrangementFragment);
        // Set before the first viewClick because setFragmentView hides indexFragment first. On
        // that first call it hides the not-yet-added list fragment, then adds it and shows it.
        indexFragment = fragmentsList.get(0);
        viewClick(1);
        viewIndex = 1;
    }
    
    private void getData() {
    	Intent intent = this.getIntent();
    	intent.getStringExtra("departmentId");
    	intent.getStringExtra("branchId");
    	
    }

    /**
     * The first switch to a fragment adds it to R.id.content. Later switches call its onResume
     * directly so it can refresh while it stays added. For example, going from the list to
     * scheduling the first time hides the list, adds scheduling and shows it.
     */
    private void setFragmentView(int index) {
        Fragment nowFragment = fragmentsList.get(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(indexFragment);
        if (nowFragment.isAdded()) {
            nowFragment.onResume();
        } else {
            ft.add(R.id.content, nowFragment);
        }
        ft.show(nowFragment);
        ft.commit();
        indexFragment = nowFragment;
    }

	/**
	 * 返回
	 * 
	 * @param v
	 */
	@OnClick( { R.id.top_left_img })
	private void back(View v) {
		finish();
	}

	/**
	 * 按钮点击效果事件
	 * 
	 * @param v
	 */
	@OnClick( { R.id.tabs_left_layout })
	private void recordViewClick(View v) {
		// The layout tag holds the tab number as text; parseInt throws if the tag is missing or
		// not numeric. Tapping the tab that is already showing does nothing.
		if (Integer.parseInt(tabsLeftLayout.getTag().toString()) != viewIndex) {
			viewClick(1);
		}
	}

	/**
	 * 按钮点击效果事件
	 * 
	 * @param v
	 */
	@OnClick( { R.id.tabs_right_layout })
	private void circlesViewClick(View v) {
		if (Integer.parseInt(tabsRightLayout.getTag().toString()) != viewIndex) {
			viewClick(2);
		}
	}

	/**
	 * index is the 1-based tab number and maps to fragment index - 1.
	 */
	private void viewClick(int index) {
		switch (index) {
		case 1:
			tabsLeftText.setTextColor(getResources().getColor(R.color.blue));
			tabsRightText.setTextColor(getResources().getColor(R.color.black));
			tabsLeftView.setVisibility(View.VISIBLE);
			tabsRightView.setVisibility(View.GONE);
			viewIndex = 1;
			setFragmentView(0);
			break;
		case 2:
			tabsLeftText.setTextColor(getResources().getColor(R.color.black));
			tabsRightText.setTextColor(getResources().getColor(R.color.blue));
			tabsLeftView.setVisibility(View.GONE);
			tabsRightView.setVisibility(View.VISIBLE);

			viewIndex = 2;
			setFragmentView(1);
			break;
		// Any index other than 1 or 2 leaves the tabs and fragments unchanged.
		default:
			break;
		}
	}
}
