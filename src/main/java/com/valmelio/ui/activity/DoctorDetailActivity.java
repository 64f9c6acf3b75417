/*
 * Shows one doctor's details in a screen with two tabs, an about pane and an appointment pane,
 * each held as a fragment. onCreate reads the hospital, doctor and office ids from the launching
 * intent, sends the detail request with this activity as callback, then builds the tabs. The reply
 * in onSuccess fills the name, title and avatar, stores name and office in shared preferences, and
 * sets up the follow button. Clicking follow after the reply said "0" sends a second request,
 * whose callback ConcernRequest locks the button on success. Tab switching goes through viewClick,
 * which recolours the tabs and hands a fragment index to setFragmentView.
 */
package com.valmelio.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.DoctorAboutFragment;
import com.valmelio.ui.fragment.MakeAppointmentFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.CircleImageView;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生详情
 */
@ContentView(R.layout.activity_doctor_detail)
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DoctorDetailActivity extends FragmentActivity implements RequestInterf,View.OnClickListener {

    private static final String TAG = DoctorDetailActivity.class.getSimpleName();

    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_right_img)
    private ImageView toprightIMG;

    @ViewInject(R.id.tabs_left_layout)
    private LinearLayout tabsLeftLayout;
    @ViewInject(R.id.tabs_left_text)
    private TextView tabsLeftText;
    @ViewInject(R.id.tabs_left_view)
    private View tabsLeftView;
    @ViewInject(R.id.tabs_right_layout)
    private LinearLayout tabsRightLayout;
    @ViewInject(R.id.tabs_right_text)
    private TextView tabsRightText;
    @ViewInject(R.id.tabs_right_view)
    private View tabsRightView;

    @ViewInject(R.id.doctor_icon)
    private CircleImageView doctor_icon;

    /**
     * Fragment currently shown; setFragmentView hides it before showing the next one, so it must
     * point to an entry of fragmentsList before the first switch.
     */
    private Fragment indexFragment;
    private FragmentManager fragmentManager ;
    private ArrayList<Fragment> fragmentsList ;
    /**
     * Active tab as 1 (about) or 2 (appointment), compared with the tab layouts' tags so that taps
     * on the tab already shown are ignored.
     */
    private int viewIndex ;

    DoctorAboutFragment doctorAboutFragment;
    MakeAppointmentFragment makeAppointmentFragment;

    /**
     * Ids read from the launching intent; the public getters below return doctor_id, hos_id and
     * office_id.
     */
    public String doctor_id;
    public String user_id;
    public String office_id;
    @ViewInject(R.id.doctor_name)
    private TextView doctor_name;
    @ViewInject(R.id.doctor_level)
    private TextView doctor_level;

    private Button evaluate;
    private Button concern;
    private String NAME, DOCTOR_TITLE,USER_ICON,isFriend;
    private String BRIEF,HOS_NAME,GOOD,ISYOU;
    Map<String,Object> map = new HashMap<String,Object>();
    String hos_id;
    private String OFFICE_NAME;
    /**
     * Copy of isFriend from the detail reply; it stays null until a reply arrives, so follow
     * clicks before then send nothing.
     */
    private String IsConcern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are not restored: setupMainView adds new ones, which the restored ones
        // would otherwise overlap.
        super.onCreate(null);
        ViewUtils.inject(this);
        noTitleBar.initSystemBar(this);
        // These two buttons are looked up by hand rather than through @ViewInject; their listeners
        // are set in onStart, which runs after these assignments.
        evaluate  = (Button) findViewById(R.id.evaluate);
        concern  = (Button) findViewById(R.id.concern);
        Intent in = getIntent();
        hos_id = in.getStringExtra("HOS_ID");
        doctor_id = in.getStringExtra("doctor_id");
        office_id = in.getStringExtra("office_id");
        user_id = UserConfig.getUserId(this);
        RequestParams re = new RequestParams();
        re.addBodyParameter("DOCTOR_ID",doctor_id);
        re.addBodyParameter("USER_ID",user_id);
        // toId joins the two ids with an underscore, e.g. hospital 12 and doctor 345 give 12_345;
        // setConcern builds the same key for the follow request.
        re.addBodyParameter("toId",hos_id + "_" + doctor_id);
        // The activity itself is the callback, so progress and the result arrive at
        // onStart(Integer), onFailure and onSuccess below.
        new RequestUtils(this).requestDoctorDetail(re);
        setupMainView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        evaluate.setOnClickListener(this);
        concern.setOnClickListener(this);
        toprightIMG.setOnClickListener(this);
  }

    /**
     * 初始化界面
     */
    private void setupMainView() {
        topLeftImg.setImageResource(R.drawable.icon_title_back);
        toprightIMG.setImageResource(R.drawable.home_page);
        tabsLeftText.setText("医生简介");
        tabsRightText.setText("预约挂号");
        titleText.setText("医生详情");
        fragmentManager = getSupportFragmentManager();
        fragmentsList = new ArrayList<Fragment>();
        doctorAboutFragment = new DoctorAboutFragment();
        makeAppointmentFragment = new MakeAppointmentFragment();
        fragmentsList.add(doctorAboutFragment);
        fragmentsList.add(makeAppointmentFragment);
        // Seeds indexFragment so the first setFragmentView call has something to hide; on that
        // first call it is the same fragment that is then added and shown, so it ends up visible.
        indexFragment = fragmentsList.get(0);
        // Opens the about tab: viewClick(1) calls setFragmentView(0), which adds the about
        // fragment to R.id.content.
        viewClick(1);
        viewIndex = 1;
    }

    /**
     * 设置界面内容
     * @param index
     */
    private void setFragmentView(int index) {
        // index is the position in fragmentsList, 0 or 1; viewClick maps tab 1 to 0 and tab 2 to
        // 1.
        Fragment fragment = fragmentsList.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(indexFragment);

        // A fragment already in the manager is only shown again, keeping its state, and gets a
        // direct onResume call; only the first visit adds it, so each fragment is added at most
        // once.
        if(fragment.isAdded()){
            fragment.onResume();
        }else{
            transaction.add(R.id.content, fragment);
        }
        transaction.show(fragment);
        transaction.commit();
        indexFragment = fragment;
    }

    @OnClick(R.id.tabs_left_layout)
    private void recordViewClick(View v) {
        // The tab layout's tag must hold an integer; a tap only switches tabs when that number
        // differs from viewIndex.
        if(Integer.parseInt(tabsLeftLayout.getTag().toString()) != viewIndex){
            viewClick(1);
        }
    }

    @OnClick(R.id.tabs_right_layout)
    private void circlesViewClick(View v) {
        if(Integer.parseInt(tabsRightLayout.getTag().toString()) != viewIndex){
            viewClick(2);
        }
    }

    /**
     * 顶部切换条点击事件
     * flag 1--医生简介
     * flag 2--预约挂号
     * @param flag
     */
    private void viewClick(int flag) {
        // Any flag other than 1 or 2 changes nothing.
        switch (flag) {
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
        }
    }

    @OnClick(R.id.top_left_img)
    private void back(View v){
        finish();
    }

    @Override
    public void onStart(Integer code) {
        // The progress dialog stays up until onFailure or onSuccess stops it.
        App.startProgressDialog("加载中...",this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        try {
            // Each getString throws on a missing key, which skips the fields after it; those keep
            // their earlier values, null on the first reply, and are still saved and shown below.
            JSONObject js = new JSONObject(result);
            NAME = js.getString("NAME");
            DOCTOR_TITLE = js.getString("DOCTOR_TITLE");
            USER_ICON = js.getString("USER_ICON");
            isFriend = js.getString("isFriend");
            OFFICE_NAME = js.getString("OFFICE_NAME");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Doctor name and office name are written under doc_name and doc_office in the preferences
        // file named AA.
        SharedPreferences sp = getSharedPreferences("AA", MODE_APPEND);
        sp.edit().putString("doc_name",NAME)
                    .putString("doc_office",OFFICE_NAME)
                    .commit();
        doctor_name.setText(NAME);
        doctor_level.setText(DOCTOR_TITLE);
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // The same placeholder image shows while the avatar loads and when loading fails.
        bitmapUtils.configDefaultLoadingImage(R.drawable.photo_unlogin);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_unlogin);
        bitmapUtils.display(doctor_icon,USER_ICON);
        // "0" means not followed and leaves the button active. "1" shows it as followed and
        // unclickable. Any other value, or none when the reply lacks isFriend, leaves the button as
        // laid out.
        IsConcern = isFriend;
        if("0".equals(IsConcern)){
            concern.setText("关注");
            concern.setBackgroundResource(R.drawable.select);
        }
        if("1".equals(IsConcern)){
            concern.setText("已关注");
            concern.setBackgroundResource(R.drawable.disselect);
            concern.setClickable(false);
        }
    }


    /**
     * 获取传进来的doctor_id
     * @return
     */
    public String getID(){
        return doctor_id ;
    }



    /**
     * 获取传进来的hos_id
     * @return
     */
    public String getHOS_ID(){
        return hos_id;
    }

    /**
     * 获取传进来的officeId
     * @return
     */
    public String getOfficeId(){
        return office_id ;
    }

    @Override
    public void onClick(View v) {

        // Handles the evaluate, follow and home buttons whose listeners onStart registers.
        switch (v.getId()){
            case R.id.evaluate:
                // Opens evaluateActivity for this doctor and hospital, with flag set to "0".
                Intent in = new Intent(this,evaluateActivity.class);
                in.putExtra("doctor_id",doctor_id);
                in.putExtra("HOS_ID",hos_id);
                in.putExtra("flag","0");
                startActivity(in);
                break;
            case R.id.concern:
                // The follow request is only sent once the reply has shown the doctor not yet followed.
                if("0".equals(IsConcern)){
                    setConcern();
                }
                break;
            case R.id.top_right_img:
                startActivity(new Intent(this,MainActivity.class));
                break;
        }
    }

    /**
     * 设置关注xinxi
     */
    private void setConcern() {
        // Reads the user id again at send time instead of reusing the one read in onCreate.
        user_id = UserConfig.getUserId(this);
        RequestParams re = new RequestParams();
        re.addBodyParameter("fromId",user_id);
        re.addBodyParameter("toId",hos_id + "_" + doctor_id);
        L.i(TAG,"关注 user_id = " + user_id + ",hos_id = " + hos_id + ",doctor_id = " + doctor_id);
        // A separate ConcernRequest callback keeps the follow reply apart from the detail reply,
        // which the activity's own onSuccess handles.
        new RequestUtils(new ConcernRequest()).requestDoctorConcern(re);
    }

    /**
     * Callback for the follow request; it shares the progress dialog with the detail request and
     * updates the activity's concern button.
     */
    class ConcernRequest implements RequestInterf {

        @Override
        public void onStart(Integer code) {
            App.startProgressDialog("加载中...",DoctorDetailActivity.this);
        }

        @Override
        public void onFailure(Integer code) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG,"关注结果result = " + result.toString());
            App.stopProgressDialog();
            try {
                JSONObject js = new JSONObject(result);
                String status = js.getString("status");
                // Status "0" shows the button as followed and unclickable, as onSuccess does for
                // isFriend "1"; IsConcern keeps its value "0". Any other status shows the reply's
                // error text, and a reply without an error key ends in the catch.
                if(status.equals("0")){
                    concern.setText("已关注");
                    concern.setBackgroundResource(R.drawable.disselect);
                    concern.setClickable(false);
                    Toast.makeText(DoctorDetailActivity.this,"关注成功",Toast.LENGTH_SHORT).show();

                }
                if(!status.equals("0")){
                    String error = js.getString("error");
                    Toast.makeText(DoctorDetailActivity.this,error,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
