/*
 * Shows a list screen filled with two Medical entries built in code, both with the same name,
 * through MedicalAdapter; tapping the back image closes the screen. xUtils reads the layout from
 * @ContentView and fills the @ViewInject fields in onCreate, before setupMainView uses them. Item
 * clicks are bound to onItemClick, which has an empty body.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.R;
import com.valmelio.data.Medical;
import com.valmelio.ui.adapter.MedicalAdapter;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_medical_list)
public class MedicalListActivity extends Activity
{
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;

    @ViewInject(R.id.list_view)
    private ListView mList;

    private List<Medical> mData;

    private MedicalAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must run before setupMainView, because topLeftImg and mList stay null until inject
        // binds them, and the calls below would throw.
        ViewUtils.inject(this);

        //程序主要界面
        setupMainView();

        noTitleBar.initSystemBar(this);
    }

    /**
     * 功能：程序主要界面
     */
    private void setupMainView()
    {
        topLeftImg.setImageResource(R.drawable.icon_title_back);

        initData();
    }

    private void initData(){
        mData = new ArrayList<>();
        // The loop builds exactly two entries, and the same list instance is then handed to
        // MedicalAdapter.
        for (int i = 0;i<2;i++) {
            Medical medical = new Medical();
            medical.setName("主院区");
            mData.add(medical);
        }
        mAdapter = new MedicalAdapter(this,mData);
        // The adapter is created once here, so it holds the list built above.
        mList.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
    }

    /**
     * 功能：点击返回
     * @param v
     */
    @OnClick(R.id.top_left_img)
    private void back(View v)
    {
        // Closes this activity and goes back to the screen below it in the back stack.
        finish();
    }
}
