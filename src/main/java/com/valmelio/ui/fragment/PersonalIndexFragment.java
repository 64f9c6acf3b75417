/*
 * Drives the personal-center screen: onCreateView inflates and injects the views, registers the
 * download receiver and records the installed version code. The injected click handlers then open
 * the account, authentication, feedback and about screens, start sharing, check for updates or
 * confirm logout. The update check posts the current version through RequestUtils, with this
 * fragment as the RequestInterf callback. onSuccess parses the reply and, on status "0", opens
 * showUpdateDialog, whose confirm button starts the APK download. The receiver registered in
 * onCreateView is released in onDestroy, so the two must stay paired.
 */
package com.valmelio.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.activity.FedBackActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.UserAccountActivity;
import com.valmelio.ui.activity.aboutUsActivity;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.update.DownLoadUtils;
import com.valmelio.update.DownloadApk;
import com.valmelio.update.NewVersionDialog;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：个人中心fragment
 */
public class PersonalIndexFragment extends Fragment implements RequestInterf {

    /**
     * Header views are injected by ViewUtils.inject from the ids in the annotations, and they stay
     * null until onCreateView has run inject.
     */
    @ViewInject(R.id.top_left_img)
    private ImageView topLeftImg;
    @ViewInject(R.id.top_left_text)
    private TextView topLeftText;
    @ViewInject(R.id.title_text)
    private TextView titleText;
    @ViewInject(R.id.top_right_img)
    private ImageView topRightImg;

    /**
     * Host activity, set in onAttach and again in onCreateView; it is the Context for every Intent
     * this fragment starts.
     */
    private Activity mActivity;
    /**
     * Installed version code, read once in onCreateView and sent to the server by UpData.
     */
    private double oldVisonCode;
    private double newVisonCode;
    /**
     * Filled from the last update reply in onSuccess; apk_URL is a relative path that the download
     * appends to the server base path.
     */
    String apk_URL,context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_index, container, false);
        // Must run before setupMainView, because that method uses the injected fields and they are
        // null until inject fills them.
        ViewUtils.inject(this, view);
        setupMainView();
        mActivity = getActivity();
        // The registration here is undone in onDestroy; removeFile runs at every view creation,
        // before the user can trigger a new download.
        DownloadApk.registerBroadcast(getActivity());
        DownloadApk.removeFile(getActivity());
        oldVisonCode = App.getVersionCode(mActivity);
        return view;
    }

    private void setupMainView() {
        topLeftImg.setVisibility(View.INVISIBLE);
        titleText.setText(R.string.label_personal_index);
        topRightImg.setVisibility(View.INVISIBLE);
    }

    @OnClick({R.id.account})
    private void accountClick(View v) {
        startActivity(new Intent(mActivity, UserAccountActivity.class));
    }

    @OnClick({R.id.condition})
    private void conditionClick(View v) {
        // An absent or empty his id opens the authentication screen; any other value only shows a
        // toast that authentication already succeeded.
        if(UserConfig.getHisId(getContext())==null || UserConfig.getHisId(getContext()).length()==0){
            startActivity(new Intent(mActivity, NameAuthenticationActivity.class));
        }else {
            Toast.makeText(getContext(),"已实名认证成功!",Toast.LENGTH_SHORT).show();
        }

    }

    @OnClick({R.id.shared})
    private void sharedClick(View v) {
        showShare();
    }

    @OnClick({R.id.fedback})
    private void fedbackClick(View v) {
        startActivity(new Intent(mActivity, FedBackActivity.class));
    }

    @OnClick({R.id.aboutus})
    private void aboutusClick(View v) {
        startActivity(new Intent(mActivity, aboutUsActivity.class));
    }

    @OnClick({R.id.update})
    private void updateClick(View v) {
        UpData();
    }
    /**
     * The layout item opens a logout confirmation instead of acting directly.
     */
    @OnClick({R.id.layout})
    private void layoutClick(View v) {
        dialogShow2();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }
    private void showShare() {
        // The share SDK is initialised on every share, right before the OnekeyShare panel is built
        // and shown on the host activity.
        ShareSDK.initSDK(getActivity(), "YOUR_SHARESDK_APP_KEY");
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
// title标题
        oks.setTitle("示例医护");
// titleUrl是标题的网络链接
        oks.setTitleUrl("http://203.0.113.10:8080/his/AppShare/share.do");
// text是分享文本
        oks.setText("示例医护APP,为示例医院量身定制的集挂号、预约、查询等功能的APP.旨在方便广大患者。");
//分享网络图片
        oks.setImageUrl("http://203.0.113.10:8080/his/document/img/app/logo.png");
// url是分享链接
        oks.setUrl("http://203.0.113.10:8080/his/AppShare/share.do");
// comment是我对这条分享的评论
        oks.setComment("示例医护APP,为示例医院量身定制的集挂号、预约、查询等功能的APP.旨在方便广大患者。");
// site是分享此内容的网站名称
        oks.setSite("示例医护");
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://203.0.113.10:8080/his/AppShare/share.do");
// 启动分享GUI
        oks.show(getActivity());
    }

    private void UpData() {
        RequestParams re = new RequestParams();
        // The double is concatenated into text, so a version code of 12 is sent as "12.0"; the
        // server reply arrives in onSuccess.
        re.addBodyParameter("NOW_VERSION", oldVisonCode + "");
        L.e("PersonalIndexFragment", "now_version = " + oldVisonCode);
        new RequestUtils(this).requestBBGX(re);
    }

    /**
     * Builds the update prompt. "Later" only dismisses it. "Update" dismisses it and shows a
     * toast, then downloads the APK from the server base path plus url; when DownLoadUtils reports
     * it cannot download, the user is sent to the download manager instead.
     */
    private void showUpdateDialog(final String url, String updateContext) {
        final NewVersionDialog newVersionDialog = new NewVersionDialog(getActivity());
        newVersionDialog.setTitle("版本更新");

        newVersionDialog.setMessage(updateContext);

        newVersionDialog.setNoOnclickListener("稍后再说", new NewVersionDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                newVersionDialog.dismiss();
            }
        });
        newVersionDialog.setYesOnclickListener("更新", new NewVersionDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                newVersionDialog.dismiss();
                Toast.makeText(getActivity(), "后台更新中，请稍后..", Toast.LENGTH_SHORT).show();
//跳转下载
                if (DownLoadUtils.getInstance(getActivity()).canDownload()) {
                    DownloadApk.downloadApk(getActivity(),
                            "http://203.0.113.10:8080/his/"+url,
                            "示例医护", "示例医护");
                } else {
                    DownLoadUtils.getInstance(getActivity()).skipToDownloadManager();
                }
            }
        });
        newVersionDialog.show();
    }

    /**
     * 卸载广播接收者
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadApk.unregisterBroadcast(getActivity());
        super.onDestroy();
    }

    @Override
    public void onStart(Integer code) {

    }

    @Override
    public void onFailure(Integer code) {

    }

    /**
     * Handles the update-check reply. Status "0" reads updateInfo and opens the dialog, status
     * "-1" shows the server's error text, and any other status does nothing; JSON that cannot be
     * parsed is only logged.
     */
    @Override
    public void   onSuccess (Integer code, String result, Map<String, Object> maps){
        Log.i("PersonalIndexFragment","版本更新 result = "+result);
        try {
            JSONObject js = new JSONObject(result);
            String status=js.optString("status");
            if(status.equals("0")){
                JSONObject object = js.optJSONObject("updateInfo");
                String id= object.optString("id");
                String create_DATE =object.optString("create_DATE");
                String version =object.optString("version");
                int is_NEW =object.optInt("is_NEW");
                String update_CONTEXT =object.optString("update_CONTEXT");
                // Every "<br>" and tab is stripped, so "fix A<br>\tfix B" becomes "fix Afix B";
                // other whitespace is kept.
                String contextFormat=update_CONTEXT.replace("<br>","").replace("\t","");
                context =object.optString("context");
                apk_URL =object.optString("apk_URL");

                showUpdateDialog(apk_URL,contextFormat);//对话框布局

            }
            if (status.equals("-1")){
                String error=js.optString("error");
               Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Logout confirmation built on the custom item_layout view instead of the builder's default
     * content.
     */
    private void dialogShow2(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.item_layout,null);
        final TextView  view=(TextView)v.findViewById(R.id.tv1);
        Button btn_sure=(Button)v.findViewById(R.id.btn_dy);
        Button btn_cancel=(Button)v.findViewById(R.id.btn_dy2);
        final Dialog dialog = builder.create();
        // show() comes before setContentView, so the window is created first and its content is
        // then replaced by the inflated layout.
        dialog.show();
        dialog.getWindow().setContentView(v);
        btn_sure.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Stored user values are cleared before LoginActivity opens, so the login screen
                // starts without them.
                UserConfig.clear(getActivity());
                startActivity(new Intent(mActivity, LoginActivity.class));
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

    }
}
