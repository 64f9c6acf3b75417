/*
 * Loads push messages for the current hospital and user. initData posts HOS_ID from HealthFragment
 * and USER_ID from UserConfig through RequestUtils, with this activity as the RequestInterf
 * callback. onSuccess turns each pushList entry into a BaseData1 and appends it to mData, and only
 * then builds NoticeAdapter1 and the item click listener, so the list is empty until a reply
 * arrives. Tapping an item records its ID in the comma-separated isread preference, changes its
 * icon, gives the adapter the position and opens NoticeDetailActivity1 with the title, content and
 * time. A progress dialog covers the request from onStart until onSuccess or onFailure.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.adapter.BaseData1;
import com.valmelio.ui.adapter.NoticeAdapter1;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_msg_list)
public class MsgListActivity extends Activity implements RequestInterf {

    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;

    @ViewInject(R.id.list_view)
    private ListView mList;
    private List<BaseData1> mData;
    private NoticeAdapter1 mAdapter;
    /**
     * This view is looked up with findViewById in setupMainView and is shown only when the server
     * returns an empty pushList.
     */
    private TextView jl;

    /**
     * These fields are overwritten for every pushList entry, so after the loop they hold the last
     * entry's values.
     */
    private String PUSH_TITLE,PUSH_CONTENT,CREATE_TIME;

    private BaseData1 baseData;

    /**
     * Each tapped row's position is added here as a string, so a row tapped twice appears twice.
     */
    private List<String> list;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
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
        titleText.setText(R.string.label_msg);

        topRightImg.setVisibility(View.GONE);

        jl=(TextView)findViewById(R.id.jl);
        initData();
    }

    private void initData(){
        // Both lists are created before the request is sent, so onSuccess can append to mData
        // without a null check.
        mData = new ArrayList<>();
        list = new ArrayList<String>();
        String hos_id = HealthFragment.getHosID();
        String user_id = UserConfig.getUserId(this);
        RequestParams re =new RequestParams();
        re.addBodyParameter("HOS_ID", hos_id);
        re.addBodyParameter("USER_ID", user_id);
        RequestUtils rq = new RequestUtils(this);
        // The reply comes back through this activity's onStart, onFailure and onSuccess.
        rq.requestTSXX(re);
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
        finish();
    }

    @Override
    public void onStart(Integer code) {
        App.startProgressDialog("正在加载", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        L.i("消息",result.toString());
        App.stopProgressDialog();
        try {
            JSONObject js = new JSONObject(result);
            String status = js.getString("status");
            if(status.equals("0")){
                JSONArray pushList = js.getJSONArray("pushList");
                // An empty array skips the loop and shows the no-records text, but the adapter and
                // click listener below are still set up on the empty list.
                if(pushList.length()!=0){
                for (int i = 0 ;i< pushList.length();i++){
                    JSONObject  jo = pushList.getJSONObject(i);
                    PUSH_TITLE = jo.getString("PUSH_TITLE");
                    PUSH_CONTENT = jo.getString("PUSH_CONTENT");
                    CREATE_TIME = jo.getString("CREATE_TIME");
                    // getString throws when an entry lacks a key, so one malformed entry stops the
                    // loop before the adapter is set and leaves the list empty on screen.
                    String id = jo.getString("ID");
                    baseData = new BaseData1();
                    baseData.setId(id);
                    baseData.setTitle(PUSH_TITLE);
                    baseData.setContent(PUSH_CONTENT);
                    baseData.setPubDate(CREATE_TIME);
                    mData.add(baseData);
                }
            }else{
                    jl.setVisibility(View.VISIBLE);
                    jl.setText("没有记录！");
                }
                // A new adapter is built from mData on each successful reply.
                mAdapter = new NoticeAdapter1(MsgListActivity.this,mData);
                mList.setAdapter(mAdapter);


                // setOnItemClickListener replaces any listener that was on the list before, so
                // taps are handled by this one from now on.
                mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        L.i("消息", "ts position = " +position);
                        ImageView ts = (ImageView) view.findViewById(R.id.ts);
                        // The read IDs are written to the user_config preferences under the key
                        // isread, and the current value is taken from UserConfig.getIsRead.
                        SharedPreferences sp = getSharedPreferences("user_config", Context.MODE_PRIVATE);
                        String ids =  UserConfig.getIsRead(MsgListActivity.this);
                        SharedPreferences.Editor edit = sp.edit();
                        String readId=mData.get(position).getId();
                        ids.contains(readId);
                        // Adding a leading comma makes the test match whole IDs only. For example,
                        // with ids "12,3," and readId "2", ",12,3," does not contain ",2,", so the
                        // new value is "12,3,2,". With readId "12", ",12," is found and nothing is
                        // written.
                        if(!("," + ids).contains("," + readId + ",")){
                            edit.putString("isread",   ids+readId +",");
                            edit.commit();
                        }
                        // The icon is changed directly on the tapped row's view.
                        ts.setBackgroundResource(R.drawable.wutubiao);
                        list.add(position+"");
                        String PUSH_TITLE=mData.get(position).getTitle();
                        String PUSH_CONTENT=mData.get(position).getContent();
                        String CREATE_TIME=mData.get(position).getPubDate();
                        // The adapter is given the position before the detail screen opens.
                        mAdapter.setCurrentPosition(position);
                        Intent in = new Intent(MsgListActivity.this,NoticeDetailActivity1.class);
                        in.putExtra("PUSH_TITLE",PUSH_TITLE).putExtra("PUSH_CONTENT",PUSH_CONTENT).putExtra("CREATE_TIME",CREATE_TIME);
                        startActivity(in);

                    }
                });

            } else if (!status.equals("0")) {
                //失败
                String  error = js.getString("error");
                // The server's error text is shown as a toast; a missing error key throws into the
                // catch block instead.
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
