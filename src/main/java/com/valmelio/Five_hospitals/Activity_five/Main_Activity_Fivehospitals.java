/*
 * Shows a four-tab bottom bar whose tabs, in order, are service, health, follow and my. A click on
 * a tab view goes to onClick, which gives a tab number from 1 to 4 to viewClick. viewClick
 * recolours all icons and labels, then calls setFragmentView with that number minus one.
 * setFragmentView makes sure all four fragments are in R.id.content, hides them all and shows the
 * chosen one. The four fragment fields are shared state: they are filled on the first switch and
 * reused by every later switch.
 */
package com.valmelio.Five_hospitals.Activity_five;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.concern_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.five_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.medical_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.mint_Fragment;
import com.valmelio.R;
import com.valmelio.ui.activity.BaseFragmentActiviy;

/**
 * Bottom-tab host. Each of the four tabs swaps a fragment inside R.id.content. Fragments are
 * created once and after that are only hidden or shown; after a recreation the ones the fragment
 * manager restored are found again by their tags.
 */
public class Main_Activity_Fivehospitals extends BaseFragmentActiviy implements View.OnClickListener {
    /**
     * Each tab is a clickable LinearLayout holding an icon and a label. Only the LinearLayout gets
     * the click listener, in inits.
     */
    private LinearLayout service_view;
    private ImageView service_img;
    private TextView service_text;
    private LinearLayout health_view;
    private ImageView health_img;
    private TextView health_text;
    private LinearLayout follow_view;
    private ImageView follow_img;
    private TextView follow_text;
    private LinearLayout my_view;
    private ImageView my_img;
    private TextView my_text;
    /**
     * These are null until the first setFragmentView call in this activity instance. They are then
     * set either from fragments found by tag or from new ones.
     */
    private five_Fragment five_fragment;
    private medical_Fragment medical_fragment;
    private mint_Fragment mint_fragment;
    private concern_Fragment concern_fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main___fivehospitals);
        inits();
            // inits must run first, because viewClick writes to the image and text fields that
            // inits looks up.
            setupMainView();
    }

    private void setupMainView() {
            // Tab 2 is health, so the screen opens with medical_fragment showing.
            viewClick(2);

    }

    /**
     * 初始化
     */
    private void inits(){
        //    服务
        service_view= (LinearLayout) findViewById(R.id.service_view);
        service_view.setOnClickListener(this);
        service_img= (ImageView) findViewById(R.id.service_img);
        service_text= (TextView) findViewById(R.id.service_text);
        //    健康
        health_view= (LinearLayout) findViewById(R.id.health_view);
        health_view.setOnClickListener(this);
        health_img= (ImageView) findViewById(R.id.health_img);
        health_text= (TextView) findViewById(R.id.health_text);
        //    关注
        follow_view= (LinearLayout) findViewById(R.id.follow_view);
        follow_view.setOnClickListener(this);
        follow_img= (ImageView) findViewById(R.id.follow_img);
        follow_text= (TextView) findViewById(R.id.follow_text);
        //    我的
        my_view= (LinearLayout) findViewById(R.id.my_view);
        my_view.setOnClickListener(this);
        my_img= (ImageView) findViewById(R.id.my_img);
        my_text= (TextView) findViewById(R.id.my_text);
    }

    @Override
    public void onClick(View v) {

        // Ids map in bar order to 1 service, 2 health, 3 follow and 4 my. Any other id falls
        // through and nothing changes.
        switch (v.getId()){
            case R.id.service_view:
                viewClick(1);
                break;
            case R.id.health_view:
                viewClick(2);
                break;
            case R.id.follow_view:
                viewClick(3);
                break;
            case R.id.my_view:
                viewClick(4);
                break;
        }
    }
    /**
     * 切换Fragment
     */
    private void setFragmentView(int type) {
        FragmentManager fm = getSupportFragmentManager();
        // Everything for one switch goes into this single transaction: adding missing fragments,
        // hiding all four and showing the chosen one.
        FragmentTransaction transaction = fm.beginTransaction();
            // 重建后 FragmentManager 已恢复原来的 Fragment, 按 tag 找回, 不再重复添加
            if (five_fragment == null) {
                five_fragment = (five_Fragment) fm.findFragmentByTag("five");
                medical_fragment = (medical_Fragment) fm.findFragmentByTag("medical");
                concern_fragment = (concern_Fragment) fm.findFragmentByTag("concern");
                mint_fragment = (mint_Fragment) fm.findFragmentByTag("mint");
            }
            // A new fragment is added and hidden in the same transaction, so it never appears
            // before show() picks one. The tag must match the string used in findFragmentByTag
            // above.
            if (five_fragment == null) {
                five_fragment = new five_Fragment();

                transaction
                        .add(R.id.content,
                                five_fragment, "five")
                        .hide(five_fragment);
            } else {
                transaction.hide(five_fragment);
            }
            if (medical_fragment == null) {
                medical_fragment = new medical_Fragment();
                transaction.add(R.id.content, medical_fragment, "medical").hide(
                        medical_fragment);
            } else {
                transaction.hide(medical_fragment);
            }
            if (concern_fragment == null) {
                concern_fragment = new concern_Fragment();
                transaction.add(
                        R.id.content, concern_fragment, "concern").hide(concern_fragment);
            } else {
                transaction.hide(concern_fragment);
            }
            if (mint_fragment == null) {
                mint_fragment = new mint_Fragment();
                transaction
                        .add(R.id.content, mint_fragment, "mint")
                        .hide(mint_fragment);
            } else {
                transaction.hide(mint_fragment);
            }

            // show() is queued after all four hides, so exactly one fragment is visible when the
            // transaction runs. 0 is five (service), 1 is medical (health), 2 is concern (follow)
            // and 3 is mint (my). Any other value shows medical_fragment, the health tab's
            // fragment.
            switch (type) {
                case 0:
                    transaction.show(five_fragment);
                    break;
                case 1:
                    transaction.show(medical_fragment);
                    break;
                case 2:
                    transaction.show(concern_fragment);
                    break;
                case 3:
                    transaction.show(mint_fragment);
                    break;

                default:
                    transaction.show(medical_fragment);
                    break;
            }

        // commit() is applied later on the main thread, not at once. If it is called after the
        // activity state is saved, it throws IllegalStateException.
        transaction.commit();
    }

    /**
     * 控制底部导航按钮的切换
     * @param type
     */
    private void viewClick(int type) {
        // For example, viewClick(3) turns follow_img green and follow_text blue, sets the other
        // three gray, then calls setFragmentView(2) to show concern_fragment. A type outside 1 to
        // 4 matches no case, so neither the bar nor the fragment changes.
        switch (type) {
            case 1: // 服务
                    service_img.setImageResource(R.drawable.icon_service_green);
                health_img.setImageResource(R.drawable.icon_health_gray);
                follow_img.setImageResource(R.drawable.icon_follow_gray);
                my_img.setImageResource(R.drawable.icon_my_gray);
                service_text.setTextColor(ContextCompat.getColor(this, R.color.blue));
                health_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                follow_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                my_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                setFragmentView(0);
                break;
            case 2:// 健康
                    service_img.setImageResource(R.drawable.icon_service_gray);
                health_img.setImageResource(R.drawable.icon_health_green);
                follow_img.setImageResource(R.drawable.icon_follow_gray);
                my_img.setImageResource(R.drawable.icon_my_gray);
                service_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                health_text.setTextColor(ContextCompat.getColor(this, R.color.blue));
                follow_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                my_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                setFragmentView(1);
                break;
            case 3:// 关注
                    service_img.setImageResource(R.drawable.icon_service_gray);
                health_img.setImageResource(R.drawable.icon_health_gray);
                follow_img.setImageResource(R.drawable.icon_follow_green);
                my_img.setImageResource(R.drawable.icon_my_gray);
                service_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                health_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                follow_text.setTextColor(ContextCompat.getColor(this, R.color.blue));
                my_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                setFragmentView(2);
                break;
            case 4:// 我的
                    service_img.setImageResource(R.drawable.icon_service_gray);
                health_img.setImageResource(R.drawable.icon_health_gray);
                follow_img.setImageResource(R.drawable.icon_follow_gray);
                my_img.setImageResource(R.drawable.icon_my_green);
                service_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                health_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                follow_text.setTextColor(ContextCompat.getColor(this, R.color.font_gray));
                my_text.setTextColor(ContextCompat.getColor(this, R.color.blue));
                setFragmentView(3);
                break;

        }
    }

}
