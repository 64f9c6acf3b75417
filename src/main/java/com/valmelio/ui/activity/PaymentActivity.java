/*
 * Hosts three PaymentListFragment tabs labelled all, unpaid and paid, switched by three tab
 * layouts. xUtils ViewUtils.inject sets the content view, fills the @ViewInject fields and wires
 * the @OnClick handlers. setupMainView then creates the three fragments, each with no arguments,
 * and selects tab 1. viewClick takes a 1-based tab number, colours that label blue, shows only
 * that tab's underline, records viewIndex and calls setFragmentView with the 0-based list index.
 * setFragmentView then hides the current fragment and adds or shows the target.
 */
package com.valmelio.ui.activity;

import android.annotation.SuppressLint;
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
import com.valmelio.ui.fragment.PaymentListFragment;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;

@ContentView(R.layout.activity_payment)
@SuppressLint("NewApi")
public class PaymentActivity extends FragmentActivity {

    /* 主界面 */
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;

    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;

    @ViewInject(R.id.title_text)
    private TextView titleText;

    @ViewInject(R.id.tabs_left_layout)
    private LinearLayout tabsLeftLayout;

    @ViewInject(R.id.tabs_middle_layout)
    private LinearLayout tabsMiddleLayout;

    @ViewInject(R.id.tabs_right_layout)
    private LinearLayout tabsRightLayout;

    @ViewInject(R.id.tabs_left_text)
    private TextView tabsLeftText;

    @ViewInject(R.id.tabs_middle_text)
    private TextView tabsMiddleText;

    @ViewInject(R.id.tabs_right_text)
    private TextView tabsRightText;

    @ViewInject(R.id.tabs_left_view)
    private View tabsLeftView;

    @ViewInject(R.id.tabs_middle_view)
    private View tabsMiddleView;

    @ViewInject(R.id.tabs_right_view)
    private View tabsRightView;

    /* Fragment */
    private FragmentManager fragmentManager;
    /**
     * Indexes 0, 1 and 2 belong to tabs 1, 2 and 3.
     */
    private ArrayList<Fragment> fragmentsList;
    /**
     * The fragment currently shown; setFragmentView hides it before showing the next one and then
     * replaces it.
     */
    private Fragment indexFragment;
    /**
     * The 1-based number of the selected tab, compared with the integer tags of the tab layouts.
     */
    private int viewIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every injected field is null until this call, so it must come before setupMainView.
        ViewUtils.inject(this);
        setupMainView();

        noTitleBar.initSystemBar(this);
    }

    /**
     * 主界面
     */
    private void setupMainView() {

        topLeftImg.setImageResource(R.drawable.icon_title_back);

        titleText.setText(R.string.label_payment);

        tabsLeftText.setText("全部");
        tabsMiddleText.setText("未支付");
        tabsRightText.setText("已支付");

        // Fragment
        fragmentManager = getSupportFragmentManager();
        fragmentsList = new ArrayList<Fragment>();
        fragmentsList.add(new PaymentListFragment());
        fragmentsList.add(new PaymentListFragment());
        fragmentsList.add(new PaymentListFragment());
        // Gives the first setFragmentView call a fragment to pass to hide before any fragment has
        // been shown.
        indexFragment = fragmentsList.get(0);
        viewClick(1);
        viewIndex = 1;
    }

    /**
     * Fragment显示
     *
     * @param index
     */
    private void setFragmentView(int index) {
        // index must be 0 to 2, or get throws IndexOutOfBoundsException.
        Fragment fragment = fragmentsList.get(index);
        FragmentTransaction fTransaction = fragmentManager.beginTransaction();
        fTransaction.hide(indexFragment);
        // A fragment added earlier is only shown again, with its onResume called directly; a
        // fragment not yet added is attached to R.id.content.
        if (fragment.isAdded()) {
            fragment.onResume(); // 启动目标tab的onResume()
        } else {
            fTransaction.add(R.id.content, fragment);
        }
        fTransaction.show(fragment);
        // commit schedules the transaction, and indexFragment is updated right away, so the next
        // switch hides this fragment.
        fTransaction.commit();
        indexFragment = fragment;
    }

    /**
     * 全部点击
     */
    @OnClick(R.id.tabs_left_layout)
    private void recordViewClick(View v) {
        // The layout's tag must parse as an integer. A click on the tab already selected does
        // nothing.
        if (Integer.parseInt(tabsLeftLayout.getTag().toString()) != viewIndex) {
            viewClick(1);
        }
    }

    /**
     * 未支付点击
     */
    @OnClick(R.id.tabs_middle_layout)
    private void showViewClick(View v) {
        if (Integer.parseInt(tabsMiddleLayout.getTag().toString()) != viewIndex) {
            viewClick(2);
        }
    }

    /**
     * 已支付点击
     */
    @OnClick(R.id.tabs_right_layout)
    private void circlesViewClick(View v) {
        if (Integer.parseInt(tabsRightLayout.getTag().toString()) != viewIndex) {
            viewClick(3);
        }
    }

    /**
     * 点击切换
     *
     * @param index
     */
    private void viewClick(int index) {
        // Example: index 2 makes the middle label blue and the others black, shows only the middle
        // underline, sets viewIndex to 2 and shows fragment 1.
        switch (index) {
            case 1:
                tabsLeftText.setTextColor(getResources().getColor(R.color.blue));
                tabsMiddleText
                        .setTextColor(getResources().getColor(R.color.black));
                tabsRightText.setTextColor(getResources()
                        .getColor(R.color.black));

                tabsLeftView.setVisibility(View.VISIBLE);
                tabsMiddleView.setVisibility(View.INVISIBLE);
                tabsRightView.setVisibility(View.INVISIBLE);
                viewIndex = 1;

                setFragmentView(0);
                break;
            case 2:
                tabsLeftText
                        .setTextColor(getResources().getColor(R.color.black));
                tabsMiddleText.setTextColor(getResources().getColor(R.color.blue));
                tabsRightText.setTextColor(getResources()
                        .getColor(R.color.black));

                tabsLeftView.setVisibility(View.INVISIBLE);
                tabsMiddleView.setVisibility(View.VISIBLE);
                tabsRightView.setVisibility(View.INVISIBLE);
                viewIndex = 2;

                setFragmentView(1);
                break;
            case 3:
                tabsLeftText
                        .setTextColor(getResources().getColor(R.color.black));
                tabsMiddleText
                        .setTextColor(getResources().getColor(R.color.black));
                tabsRightText.setTextColor(getResources().getColor(R.color.blue));

                tabsLeftView.setVisibility(View.INVISIBLE);
                tabsMiddleView.setVisibility(View.INVISIBLE);
                tabsRightView.setVisibility(View.VISIBLE);
                viewIndex = 3;

                setFragmentView(2);
                break;

            // Any other number leaves the tabs and the fragment unchanged.
            default:
                break;
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.top_left_img)
    private void back(View v) {
        // Closes the screen.
        finish();
    }

}
