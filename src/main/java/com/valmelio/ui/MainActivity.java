/*
 * Main screen with four bottom tabs, where each tab has an icon, a label and a fragment at the
 * same index from 0 to 3. onCreate sets the layout, builds the arrays in inits and then shows
 * index 1. viewClick recolours every tab. It then uses one transaction to add the chosen fragment
 * the first time under the tag tab plus index, show it and hide the rest, so fragments keep their
 * state between switches. Results for request codes 1 and 2 go on to the health fragment.
 */
package com.valmelio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.activity.BaseFragmentActiviy;
import com.valmelio.ui.fragment.CustemServiceFragment;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.fragment.PersonalIndexFragment;
import com.valmelio.ui.fragment.attentionFragment;
import com.valmelio.utils.noTitleBar;

/**
 * 首页：底部四个导航（服务、健康、关注、我的），默认显示健康
 */
public class MainActivity extends BaseFragmentActiviy implements View.OnClickListener {
    /**
     * imgs, texts, fragments, greens and grays must all keep the same index order: 0 service, 1
     * health, 2 follow, 3 my.
     */
    private ImageView[] imgs;
    private TextView[] texts;
    private Fragment[] fragments;
    private int[] greens = {R.drawable.icon_service_green, R.drawable.icon_health_green,
            R.drawable.icon_follow_green, R.drawable.icon_my_green};
    private int[] grays = {R.drawable.icon_service_gray, R.drawable.icon_health_gray,
            R.drawable.icon_follow_gray, R.drawable.icon_my_gray};
    /**
     * Kept separately so onActivityResult can reach the health tab; after recreation it points to
     * the restored instance.
     */
    private HealthFragment healthFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HealthFragment在自己的onCreateView中查找本布局的health_text（显示医院名称）
        setContentView(R.layout.activity_main);
        noTitleBar.initSystemBar(this);
        inits();
        // Runs after recreation too, so the health tab is shown and highlighted on every start
        // rather than the tab picked earlier.
        viewClick(1);
    }

    /**
     * 初始化
     */
    private void inits() {
        int[] views = {R.id.service_view, R.id.health_view, R.id.follow_view, R.id.my_view};
        for (int id : views) {
            findViewById(id).setOnClickListener(this);
        }
        imgs = new ImageView[]{(ImageView) findViewById(R.id.service_img), (ImageView) findViewById(R.id.health_img),
                (ImageView) findViewById(R.id.follow_img), (ImageView) findViewById(R.id.my_img)};
        texts = new TextView[]{(TextView) findViewById(R.id.service_text), (TextView) findViewById(R.id.health_text),
                (TextView) findViewById(R.id.follow_text), (TextView) findViewById(R.id.my_text)};
        healthFragment = new HealthFragment();
        fragments = new Fragment[]{new CustemServiceFragment(), healthFragment, new attentionFragment(),
                new PersonalIndexFragment()};
        // 重建时FragmentManager已恢复原来的Fragment，按tag找回，不再重复添加
        for (int i = 0; i < fragments.length; i++) {
            if (getSupportFragmentManager().findFragmentByTag("tab" + i) != null) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
        }
        // Re-read from index 1 so results go to the fragment the manager actually holds, not to a
        // new instance that was never added.
        healthFragment = (HealthFragment) fragments[1];
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_view:
                viewClick(0);
                break;
            case R.id.health_view:
                viewClick(1);
                break;
            case R.id.follow_view:
                viewClick(2);
                break;
            case R.id.my_view:
                viewClick(3);
                break;
        }
    }

    /**
     * 切换底部导航和Fragment，Fragment第一次显示时才添加（带tag），之后只隐藏或显示
     */
    private void viewClick(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // The chosen tab gets its green icon and blue text and every other tab gets gray, so
            // exactly one tab looks selected.
            imgs[i].setImageResource(i == type ? greens[i] : grays[i]);
            texts[i].setTextColor(ContextCompat.getColor(this, i == type ? R.color.blue : R.color.font_gray));
            if (i == type) {
                // Adding only when not yet added avoids a second copy under the same tag; a
                // restored fragment is already added and is only shown.
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.content, fragments[i], "tab" + i);
                }
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
        }
        // commit is carried out asynchronously, so the show and hide changes take effect after
        // viewClick returns.
        transaction.commit();
    }

    /**
     * HealthFragment用getActivity().startActivityForResult启动页面（1：修改头像 2：选择医院），结果交给它处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 1 and 2 are forwarded; any other code gets only the handling in super.
        if (requestCode == 1 || requestCode == 2) {
            healthFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
