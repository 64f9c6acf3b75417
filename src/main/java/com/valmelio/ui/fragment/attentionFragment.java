/*
 * Hosts a two-page ViewPager, with a friend list and a conversation list, switched by two buttons
 * whose text and underline colours mark the current page. init wires everything during
 * onCreateView: it builds the child fragments, hands them to friendViewPagerAdapter on the child
 * FragmentManager, and registers the page listener and button clicks. The swipe path
 * (onPageSelected) and the button path (onClick) both call clearColor first and then colour the
 * chosen tab, so the two stay in step.
 */
package com.valmelio.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.adapter.friendViewPagerAdapter;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：关注界面
 */
public class attentionFragment extends Fragment implements View.OnClickListener {
    private View view;
    private Button firend_list,conversation;
    private ViewPager vp_pager;
    private friendListFragment friendListfragment;
    private conversationFragment conversationfragment;
    /**
     * Pages in ViewPager order, with index 0 the friend list and index 1 the conversation list;
     * onPageSelected and onClick rely on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private friendViewPagerAdapter friendviewPageradapter;
    private ImageView top_left_img, top_right_img;
    private TextView title_text;
    private View line1,line2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.attention_layout, null);
        init();
        return view;
    }

    private void init() {
        title_text = (TextView) view.findViewById(R.id.title_text);
        top_left_img = (ImageView) view.findViewById(R.id.top_left_img);
        top_right_img = (ImageView) view.findViewById(R.id.top_right_img);
        title_text.setText("会话列表");
        top_left_img.setVisibility(View.GONE);
        top_right_img.setVisibility(View.GONE);
        line1=view.findViewById(R.id.line1);
        line2=view.findViewById(R.id.line2);
        firend_list = (Button) view.findViewById(R.id.firend_list);
        conversation = (Button) view.findViewById(R.id.conversation);
        vp_pager = (ViewPager) view.findViewById(R.id.vp_pager);
        /**
         * 描述：初始化颜色
         */
        int color = getResources().getColor(R.color.select);
        // Page 0 is shown first, so its button and line start highlighted, using the select colour
        // instead of the blue applied after a change.
        firend_list.setTextColor(color);
        line1.setBackgroundColor(color);
        /**
         * 描述：初始化fragment
         */
        friendListfragment = new friendListFragment();
        // Reuses the same conversation fragment if init runs again on this instance.
        conversationfragment = (conversationFragment) initConversation();
        // 视图重建时 init 会再次执行, 先清空, 页面只有这两页
        fragments.clear();
        fragments.add(friendListfragment);
        fragments.add(conversationfragment);
        // 页面是本Fragment里的子Fragment, 用子FragmentManager
        friendviewPageradapter = new friendViewPagerAdapter(getChildFragmentManager(), fragments);
        vp_pager.setAdapter(friendviewPageradapter);
        vp_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Everything is greyed first, so only the selected page's button and line end up
                // blue.
                clearColor();
                        int color= getResources().getColor(R.color.blue);
                        switch (position) {
                            case 0:
                                line1.setBackgroundColor(color);
                                firend_list.setTextColor(color);
                                break;

                            case 1:
                                line2.setBackgroundColor(color);
                                conversation.setTextColor(color);
                                break;
                        }
            }
        });
        /**
         * 描述：设置监听
         */
        firend_list.setOnClickListener(this);
        conversation.setOnClickListener(this);
    }

    private Fragment initConversation() {
        // Created only once per instance; later calls return the existing fragment.
        if (conversationfragment == null) {
            conversationfragment = new conversationFragment();
            Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//设置系统会话非聚合显示
                    .build();
        }

        return conversationfragment;
    }

    @Override
    public void onClick(View v) {

        clearColor();
        int color= getResources().getColor(R.color.blue);
        switch (v.getId()) {
            case R.id.firend_list:
                firend_list.setTextColor(color);
                line1.setBackgroundColor(color);
                // setCurrentItem also fires onPageSelected when the page actually changes, which
                // applies the same colouring again.
                vp_pager.setCurrentItem(0);
                break;

            case R.id.conversation:
                conversation.setTextColor(color);
                line2.setBackgroundColor(color);
                vp_pager.setCurrentItem(1);
                break;
        }

    }

    /**
     * Resets both buttons and both lines to light grey, and callers then highlight one tab.
     */
    private void clearColor() {
        int discolor= getResources().getColor(R.color.light_gray);
        firend_list.setTextColor(discolor);
        conversation.setTextColor(discolor);
        line1.setBackgroundColor(discolor);
        line2.setBackgroundColor(discolor);
    }
}
