/*
 * Runs the hospital home tab. When the view is created it asks for the hospital list once to pick
 * a default hospital, sets the title here and in the host activity, then loads that hospital's
 * adverts into the slideshow. onStart rebuilds the nine-entry column grid each time. The
 * report-query entry leads to the patient list only when a date saved from a broadcast equals
 * today; otherwise it leads to the code screen. Tapping the title asks for the list again and
 * opens a hospital picker; tapping the avatar opens the account or login screen. onActivityResult
 * then applies request code 2 as a hospital choice and code 1 as an avatar change, updating the
 * static hosID and title that other classes read.
 */
package com.valmelio.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.customerService.StartIM;
import com.valmelio.data.Advertisement;
import com.valmelio.data.Column;
import com.valmelio.models.Hospital;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;
import com.valmelio.ui.activity.GetCodeActivity;
import com.valmelio.ui.activity.HospitalIntroducActivity;
import com.valmelio.ui.activity.HospitalsListActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.MsgListActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.NoticeListActivity;
import com.valmelio.ui.activity.PatientListAct;
import com.valmelio.ui.activity.PatientVisitsActivity3;
import com.valmelio.ui.activity.TechLeiBieActivity;
import com.valmelio.ui.activity.UserAccountActivity;
import com.valmelio.ui.activity.patientVisitsActivity;
import com.valmelio.ui.adapter.ColumnAdapter;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.AutoScrollViewPager;
import com.valmelio.ui.view.CircleImageView;
import com.valmelio.ui.view.cycle.CycleViewPager;
import com.valmelio.ui.view.gridview.HeaderGridView;
import com.valmelio.ui.view.slide.SlideShowView;
import com.valmelio.update.NewVersionDialog;
import com.valmelio.utils.RequestUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RequestInterf callbacks implemented here receive only the list asked for by hospitalClick.
 * The startup request uses setPrivateHosRequest instead, so it never opens the picker.
 */
public class HealthFragment extends Fragment implements RequestInterf {

    private final String TAG = HealthFragment.class.getSimpleName();

    /**
     * The one action the receiver registered in onCreateView listens for.
     */
    public static String BROADCAST_ACTION = "com.valmelio";

    private View headerView;

    private List<String> hospitals;

    private String img_url;
    private String AD_ID;
    private List<Advertisement> topImgs;
    private List<Map<String, Object>> imgs;
    private Map<String, Object> img;

    private LinearLayout indicator;

    @ViewInject(R.id.column_grid)
    private HeaderGridView mGrid;

    @ViewInject(R.id.slideshowView)
    private SlideShowView slideShowView;

    /**
     * Static, so getTextView1 can be called without an instance; it reads whichever title view the
     * latest injection set.
     */
    @ViewInject(R.id.title_text1)
    private static TextView textView1;

    private ArrayList<String> hosId_list;
    private Map<String, String> name_IDS;

    /**
     * Maps hospital name to id. It is rebuilt on every picker response, and onActivityResult looks
     * the chosen name up here; if two hospitals share a name, the later id wins.
     */
    private Map<String, String> name_ID;

    private ColumnAdapter mAdapter;
    private String nowDate2;
    private String nowDate3;
    private String nowDate1;

    private MyBroadcastReceiver mBroadcastReceiver;
    private String nowDate4;
    NewVersionDialog newVersionDialog;

    @ViewInject(R.id.top_right_img)
    private ImageView his_add;
    @ViewInject(R.id.top_left_img)
    private CircleImageView user_photo;
    private Hospital hospital;
    /**
     * Created in setupMainView and filled in onSuccess. A copy is placed in the picker intent,
     * then the list is cleared so the next response starts empty.
     */
    private List<Hospital> lists;
    /**
     * Static, shared with other screens through getHosID and written by setHosID, initTopView and
     * onActivityResult.
     */
    private static String hosID;
    private Activity mActivity;
    private MainActivity mainActivity;
    private List<Column> mList;
    private Column cl1;
    private Column cl2;
    private Column cl3;
    private Column cl4;
    private Column cl5;
    private Column cl6;
    private Column cl7;
    private Column cl8;
    private Column cl9;
    private TextView healthText;

    /**
     * Returns the current title text, which is the selected hospital's name.
     */
    public static String getTextView1() {
        return (String) textView1.getText();
    }

    public static String getHosID() {
        return hosID;
    }

    public void setHosID(String hosID) {
        HealthFragment.hosID = hosID;
    }

    private List<String> adPicList;
    private String[] adPicArr;
    private String flag;
    private AutoScrollViewPager viewPager;
    private CycleViewPager cycleViewPager;
    private List<ImageView> imageViewList;
    private PagerAdapter pagerAdapter;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_health, container, false);
        ViewUtils.inject(this, v);
        // health_text sits in the host activity's layout, not this fragment's, so it is found
        // through mainActivity, which onAttach set earlier.
        healthText = (TextView) mainActivity.findViewById(R.id.health_text);
        // setPrivateHos runs before setupMainView, whose column objects onStart needs later.
        setPrivateHos();
        setupMainView();
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION);
        // Matched by unregisterReceiver in onDestroy; registering on every onCreateView without
        // that would leave duplicate receivers.
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The support library's onAttach(Context) also calls onAttach(Activity) when the host is
        // an activity, so mActivity gets set too.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so an icon path stored while another screen was open shows when
        // the tab returns.
        getUserInfoIcon();
    }
//获取用户头像
    private void getUserInfoIcon() {
        // A null stored path means no avatar, so the placeholder is shown. Otherwise the stored
        // relative path is joined to the server base, with the same placeholder used while loading
        // and on failure.
        if (UserConfig.getUserIconUrl(getActivity()) == null) {
            user_photo.setImageResource(R.drawable.photo_unlogin);
        } else {
            BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
            bitmapUtils.configDefaultLoadingImage(R.drawable.photo_unlogin);
            bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_unlogin);
            bitmapUtils.display(user_photo, "http://203.0.113.10:8080/thxHis/" + UserConfig.getUserIconUrl(getActivity()));
        }

    }

    private void setupMainView() {
        lists = new ArrayList<>();
        // Without a stored default id a fixed demo name is shown. Otherwise the stored name fills
        // both title views.
        if (UserConfig.getHospitalDefId(getActivity()) == null) {
            textView1.setText("示范卫生中心");
            healthText.setText("示范卫生中心");
        } else {
            String hosname = UserConfig.getHospitalDefName(getActivity());
            textView1.setText(hosname);
            healthText.setText(hosname);
        }

        // Entries 5 and 6 are left to onStart, because their targets depend on the saved date.
        cl1 = new Column("医院简介", R.drawable.about_icon, HospitalIntroducActivity.class);
        cl2 = new Column("医院公告", R.drawable.notice_icon, NoticeListActivity.class);
        cl3 = new Column("预约挂号", R.drawable.appointment_icon, Appintment_DepartmentSelActivity.class);
        cl4 = new Column("技师预约", R.drawable.doctor_icon, TechLeiBieActivity.class);

        cl7 = new Column("缴费记录", R.drawable.payment_icon,  patientVisitsActivity.class);
        // The null target makes onItemClick skip the generic startActivity branch; position 7 is
        // handled by the customer-service check instead.
        cl8 = new Column("医院客服", R.drawable.service_icon, null);
        cl9 = new Column("消息提醒", R.drawable.msg_icon, MsgListActivity.class);

    }

    public void onStart() {
        super.onStart();

        // The default is "", so with no saved date the comparison below fails and the report entry
        // goes to GetCodeActivity.
        nowDate3 = getActivity().getSharedPreferences("date", Context.MODE_PRIVATE).getString("nowDate", "");
        nowDate4 = tekeTime();

        // Both values use the yyyy-MM-dd form, so they match only when the broadcast date was
        // saved the same calendar day.
        if (!nowDate3.equals("") && nowDate3.equals(nowDate4)) {
            cl5 = new Column("门诊缴费", R.drawable.ele_medical_icon,  PatientVisitsActivity3.class);
            cl6 = new Column("查询报告单", R.drawable.report_query_icon,  PatientListAct.class);
        } else {
            cl5 = new Column("门诊缴费", R.drawable.ele_medical_icon,  PatientVisitsActivity3.class);
            cl6 = new Column("查询报告单", R.drawable.report_query_icon,  GetCodeActivity.class);
        }


        // The order of additions fixes the grid positions 0 to 8. onItemClick relies on positions
        // 3 to 6 needing login and on position 7 being customer service.
        mList = new ArrayList<Column>();

        mList.add(cl1);

        mList.add(cl2);
        mList.add(cl3);
        mList.add(cl4);
        mList.add(cl5);
        mList.add(cl6);
        mList.add(cl7);
        mList.add(cl8);
        mList.add(cl9);

        // A new adapter on each start, so the report entry's target follows the current date
        // check.
        mAdapter = new ColumnAdapter(mActivity, mList);
        mGrid.setAdapter(mAdapter);

        handler.post(myRunnable);

    }

    private void initTopView() {
        // Fresh lists on each call mean an earlier hospital's adverts never mix with the new ones.
        imgs = new ArrayList<>();
        adPicList = new ArrayList<>();
        adPicList.removeAll(adPicList);
        adPicArr = new String[3];
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        String id = UserConfig.getHospitalDefId(getActivity());
        // Keeps getHosID equal to the id whose adverts are being requested.
        setHosID(id);

        params.addBodyParameter("HOS_ID", id);

        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/thxHis/api/health/adList.do", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    int status = obj.getInt("status");
                    // Any status other than 0, or a failed request, leaves the slideshow with its
                    // previous images.
                    if (status == 0) {
                        JSONArray array = obj.getJSONArray("adList");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);
                            //获取图片路径
                            img_url = "http://203.0.113.10:8080/thxHis/" + data.getString("AD_IMG");
                            //给ArrayList集合中添加元素
                            adPicList.add(img_url);
                            AD_ID = data.getString("AD_ID");

                            img = new HashMap<String, Object>();
                            img.put("img_url", img_url);
                            img.put("AD_ID", AD_ID);
                            // Read when each response is parsed, so every map carries the hospital
                            // id current at that moment.
                            img.put("HOS_ID", getHosID());

                            imgs.add(img);

                        }
                        // 给图片轮播控件赋值
                        slideShowView.setImageUris(adPicList);
                        //给图片轮播控件赋值点击事件url
                        slideShowView.setImageUrls(imgs);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    /**
     * Flag "1" stores the sent date, which takes effect at the next onStart. Flag "0" reloads the
     * avatar from the stored icon path.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            flag = intent.getStringExtra("flag");
            if (flag.equals("1")) {
                nowDate1 = intent.getStringExtra("nowDate");
                saveTime();
            }
            if (flag.equals("0")) {
                getUserInfoIcon();

            }

        }
    }

    @OnItemClick(R.id.column_grid)
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter at the tapped position, so the position matches the
        // order in mList.
        Column column = (Column) adapterView.getAdapter().getItem(position);
        if (column != null && column.getCl() != null) {
            // Positions 3 to 6 are technician booking, outpatient payment, report query and
            // payment records. Each needs a stored password hash, then a non-empty his id. For
            // example, a logged-in user with no his id who taps position 5 gets the toast and the
            // name-authentication screen, and the return skips the column's own target.
            if (position >= 3 && position < 7) {

                if (TextUtils.isEmpty(UserConfig.getUserPasswordMd5(getActivity()))) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                    return;
                } else {
                    if ((UserConfig.getHisId(mActivity) == null || UserConfig.getHisId(mActivity).length()==0)) {
                        Toast.makeText(mActivity, "请先实名认证", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(mActivity, NameAuthenticationActivity.class));
                        return;
                    }
                }
            }
            startActivity(new Intent(mActivity, column.getCl()));

        }
        // Position 7 is cl8, whose null target skipped the block above, so only this chat launch
        // runs for it.
        if (position == 7) {
            StartIM.startIM(mActivity, "KEFU_ACCOUNT_ID", "医院客服");
        }


    }

    //一开启客户端请求用户自定义医院
    private void setPrivateHos() {
        // With a network, asks for the hospital list with PHOS_ID 0 and DATA_STATUS 1. Without
        // one, only the settings dialog is shown and no adverts load, which is why adPicList can
        // still be null in onActivityResult.
        if (App.isOpenNetWork(getContext())) {
            RequestParams params = new RequestParams("utf-8");

            params.addBodyParameter("PHOS_ID", "0");

            params.addBodyParameter("DATA_STATUS", "1");

            new RequestUtils(new setPrivateHosRequest()).requestHospitalList(params);
        } else {
            // Kept in a field so onDestroy can dismiss it if it is still showing.
            newVersionDialog = new NewVersionDialog(getContext());
            newVersionDialog.setTitle("重要提示");
            newVersionDialog.setMessage("网络不可用，请前往设置");
            newVersionDialog.setYesOnclickListener("设置", new NewVersionDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                    newVersionDialog.dismiss();
                }
            });
            newVersionDialog.setNoOnclickListener("取消", new NewVersionDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    newVersionDialog.dismiss();
                }
            });
            newVersionDialog.show();


        }

    }

    private String privateHos;
    private String privateHosID;

    /**
     * Takes a hospital only when status is 0 and pageTotal is exactly 1. Every loop pass reads
     * element 0, so the first entry wins whatever the array length.
     */
    private class setPrivateHosRequest implements RequestInterf {
        @Override
        public void onStart(Integer integer) {

        }

        @Override
        public void onFailure(Integer integer) {

        }

        @Override
        public void onSuccess(Integer integer, String result, Map<String, Object> map) {
            try {
                JSONObject js = new JSONObject(result);
                int status = js.getInt("status");
                int pageTotal = js.getInt("pageTotal");
                if (status == 0) {
                    if (pageTotal == 1) {
                        JSONArray array = js.getJSONArray("hospitelList");
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject hos = array.getJSONObject(0);
                            privateHos = hos.getString("HOS_NAME");
                            privateHosID = hos.getString("HOS_ID");

                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            //没有取到医院时保留原来的默认医院
            if (privateHosID != null) {
                textView1.setText(privateHos);
                healthText.setText(privateHos);
                setHosID(privateHosID);
                //默认存储首页选中医院id
                UserConfig.setHospitalDefId(getActivity(), privateHosID);
                UserConfig.setHospitalDefName(getActivity(), privateHos);
            }


            // Called whatever the response held, so adverts load for either the new id or the
            // default id stored earlier.
            initTopView();
        }

    }

    //监听用户头像点击事件
    @OnClick(R.id.free_namage_setting_header_layout)
    private void photoClick(View v) {
        // A non-empty user id means logged in. The account screen is started through the activity
        // with request code 1, which onActivityResult treats as a possible avatar change.
        String userId = UserConfig.getUserId(getContext());
        if (userId != null && userId.length() > 0) {
            final Intent intent = new Intent(mActivity, UserAccountActivity.class);
            getActivity().startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        }
    }

    //医院切换点击事件
    @OnClick(R.id.fragment_health_title_layout)
    private void hospitalClick(View v) {
        // Sends the same parameters as setPrivateHos but passes this fragment as the callback, so
        // the response opens the picker instead of setting a default.
        RequestParams params = new RequestParams("utf-8");

        params.addBodyParameter("PHOS_ID", "0");



        params.addBodyParameter("DATA_STATUS", "1");


        new RequestUtils(this).requestHospitalList(params);


    }

    @Override
    public void onStart(Integer integer) {

    }

    @Override
    public void onFailure(Integer integer) {

    }

    @Override
    public void onSuccess(Integer integer, String result, Map<String, Object> map) {
        // Fresh containers per response. The name-to-id map must cover exactly the names the
        // picker will show.
        hospitals = new ArrayList<>();
        hosId_list = new ArrayList<>();
        name_ID = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(result);
            final String status = obj.getString("status");
            // Status is read as a string here. A missing list or a bad entry throws, and the
            // picker still opens with the hospitals parsed before the error.
            if (status != null && (status.equals("0"))) {
                JSONArray array = obj.getJSONArray("hospitelList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    //获取医院名称
                    String hos_name = data.getString("HOS_NAME");
                    //图片路径
                    String pic_path = data.getString("FILE_PATH");
                    //电话号码
                    String kf_dh = data.getString("TEL1");
                    //医院ID
                    String hos_id = data.getString("HOS_ID");
                    //各项属性实例化
                    hospital = new Hospital();
                    hospital.setHos_id(hos_id);
                    hospital.setHos_name(hos_name);
                    hospital.setHos_pic(pic_path);
                    hospital.setHos_tel(kf_dh);

                    name_ID.put(hos_name, hos_id);

                    //集合中添加数据
                    lists.add(hospital);


                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Intent intent = new Intent(mActivity, HospitalsListActivity.class);
        //数据传输
        Bundle bundle = new Bundle();
        // Example: two hospitals parsed gives a picker with two entries, after which lists is back
        // to zero.
        bundle.putSerializable("data", new ArrayList<>(lists));//传副本：下面会清空lists
        intent.putExtras(bundle);
        // Request code 2 is the value onActivityResult treats as a hospital choice.
        getActivity().startActivityForResult(intent, 2);
        lists.clear();

    }
    private Handler handler = new Handler();
    private Runnable myRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is the context for the intents, toasts and BitmapUtils used here.
        mActivity = activity;
    }

    //切换医院的回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码为2时为医院选择
        if (requestCode == 2) {
            // Flag "0" means the picker closed without a choice. Flag "1" carries the chosen name
            // in the "name" extra.
            String flag = data.getStringExtra("flag");
            if (flag.equals("0")) {
                Toast.makeText(mActivity, "请选择医院", Toast.LENGTH_SHORT).show();
            } else if (flag.equals("1")) {
                //启动时没有网络则广告还没加载过, adPicList为null
                if (adPicList != null) {
                    adPicList.removeAll(adPicList);
                    adPicList.clear();
                }
                String name = data.getStringExtra("name");
                textView1.setText(name);
                healthText.setText(name);
                // Gives null if the name is not among those in the latest picker response.
                hosID = name_ID.get(name);
                setHosID(hosID);
                //默认存储首页选中医院id
                UserConfig.setHospitalDefId(getActivity(), hosID);
                // Reloads the slideshow for the new hospital after the old image list was emptied
                // above.
                initTopView();
            }

        } else {//请求码为1时为修改头像
            try {
                // The catch swallows any exception here, including a null result intent, so
                // cancelling the account screen changes nothing.
                if (requestCode == 1) {
                    // Only a true "icon" extra triggers a fresh fetch of the user record.
                    boolean code = data.getBooleanExtra("icon", false);//默认为false
                    if (code) {
                        modifyUserIcon();
                    }
                }
            } catch (Exception e) {
            }
        }


    }

    /**
     * Posts the stored login name and password hash. On status 0 it shows USER_ICON and stores
     * that path, so later onResume calls show the same image. A network failure and a parse
     * failure each show their own toast.
     */
    protected void modifyUserIcon() {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams("utf-8");
        params.addBodyParameter("LOGIN_NAME", UserConfig.getUserLoginName(mActivity));
        params.addBodyParameter("PASSWORD", UserConfig.getUserPasswordMd5(mActivity));
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8080/thxHis/api/health/userlist.do", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mActivity, "获取头像失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseInfo.result);
                    final String status = obj.getString("status");
                    if (status != null && (status.equals("0"))) {
                        BitmapUtils bitmapUtils = new BitmapUtils(mActivity);
                        bitmapUtils.configDefaultLoadingImage(R.drawable.photo_unlogin);
                        bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_unlogin);
                        bitmapUtils.display(user_photo, "http://203.0.113.10:8080/thxHis/" + obj.getString("USER_ICON"));
                        UserConfig.setUserIconUrl(mActivity, obj.getString("USER_ICON"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(mActivity, "头像获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 保存广播传来的日期，
     * onStart中与当天日期比较，相同时查询报告单跳转到报告列表，
     * 不同时跳转到获取验证码界面
     */
    private void saveTime() {
        SharedPreferences sp = getActivity().getSharedPreferences("date", Context.MODE_PRIVATE);
        // commit writes synchronously, so the next onStart's read sees the new date.
        sp.edit().putString("nowDate", nowDate1).commit();
    }

    /**
     * Formats the current time with the device's default time zone as yyyy-MM-dd, the same form
     * compared in onStart. It also keeps the value in nowDate2.
     */
    @SuppressLint("SimpleDateFormat")
    private String tekeTime() {
        // 通过Date的对象可获取到日期
        Date date = new Date();
        // 将Date转为String的类型
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        nowDate2 = sdf.format(date);
        return nowDate2;
    }

    @Override
    public void onDestroy() {

        // Dismissing the no-network dialog here keeps it from outliving the fragment.
        if (newVersionDialog != null) {
            if (newVersionDialog.isShowing()) {
                newVersionDialog.dismiss();
            }
        }
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mBroadcastReceiver);

    }

}
