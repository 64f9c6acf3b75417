/*
 * Collects a patient's real name, ID number, phone, address and sex, checks them on save, and
 * submits them as a real-name verification request through RequestUtils. init routes every tap to
 * onClick. The save branch copies the inputs into fields, validates them in a fixed order, and
 * then either sends the request or, when offline, offers a dialog that leads to system settings.
 * The activity passes itself to RequestUtils and handles the reply through the RequestInterf
 * callbacks: onStart and onFailure show and hide the shared progress dialog. onSuccess stores the
 * returned hisid and the submitted details in UserConfig, then opens MainActivity.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.update.NewVersionDialog;
import com.valmelio.utils.IDCardUtils;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证界面
 */
public class NameAuthenticationActivity extends Activity implements RequestInterf,View.OnClickListener {

    private final String TAG = NameAuthenticationActivity.class.getSimpleName();

    private TextView title_text;
    private EditText real_name;//姓名
    private EditText real_id_card;//身份证号码
    private EditText real_phone;//手机号码
    private EditText et_address;//地址
    private EditText et_birth;//生日
    private ImageView top_right_img;
    private ImageView top_left_img;
    private LinearLayout sex1,sex2,deafult_patient;
    private ImageView sex_img1,sex_img2,deafult_img;
    private Button save;

    /**
     * Set only by tapping one of the two sex rows or ticks, to "男" or "女"; it stays null if
     * neither is tapped and is sent in the request as it stands.
     */
    private String sex;

    /**
     * These inputs are kept in fields rather than locals because onSuccess reads realName,
     * realIdCard and realPhone later, to store them once the server confirms.
     */
    private String realName;//真实姓名
    private String realIdCard;//真实身份证
    private String realPhone;//真实手机号码
    private String birth;//出生年月日
    private String address;//地址

    private IDCardUtils idCardUtils;

    private String hos_id,user_id;
    /**
     * Toggled between "0" and "1" by the default-patient row, and the tick image is switched to
     * match each time.
     */
    private String flag="0"; //判断是否为默认就诊人

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_authentication_layout);
        //适配状态栏
        noTitleBar.initSystemBar(this);
        init();
    }

    private void init() {
        real_name = (EditText) findViewById(R.id.real_name);
        real_id_card = (EditText) findViewById(R.id.real_id_card);
        real_phone = (EditText) findViewById(R.id.real_phone);
        sex1 = (LinearLayout) findViewById(R.id.sex1);
        sex2 = (LinearLayout) findViewById(R.id.sex2);
        deafult_patient = (LinearLayout) findViewById(R.id.deafult_patient);
        sex_img1 = (ImageView) findViewById(R.id.sex_img1);
        sex_img2 = (ImageView) findViewById(R.id.sex_img2);
        top_left_img = (ImageView) findViewById(R.id.top_left_img);
        top_right_img = (ImageView) findViewById(R.id.top_right_img);
        deafult_img = (ImageView) findViewById(R.id.deafult_img);
        et_address = (EditText) findViewById(R.id.et_address);
        et_birth = (EditText) findViewById(R.id.et_birth);
        title_text = (TextView) findViewById(R.id.title_text);
        save = (Button) findViewById(R.id.save);
        title_text.setText("实名认证");
        top_right_img.setVisibility(View.GONE);
        idCardUtils = new IDCardUtils();
        top_left_img.setOnClickListener(this);
        sex1.setOnClickListener(this);
        sex2.setOnClickListener(this);
        deafult_patient.setOnClickListener(this);
        sex_img1.setOnClickListener(this);
        sex_img2.setOnClickListener(this);
        save.setOnClickListener(this);
    }
 //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_left_img://返回
                finish();
                break;
            case R.id.sex1://选择性别：男
            case R.id.sex_img1:
                // hook1 marks the chosen option and hook2 the other one, so after any sex tap
                // exactly one tick shows as selected.
                sex_img1.setBackgroundResource(R.drawable.hook1);
                sex_img2.setBackgroundResource(R.drawable.hook2);
                sex = "男";
                break;
            case R.id.sex2://选择性别：女
            case R.id.sex_img2:
                sex_img1.setBackgroundResource(R.drawable.hook2);
                sex_img2.setBackgroundResource(R.drawable.hook1);
                sex = "女";
                break;
            case R.id.deafult_patient://默认就诊人——勾选
            case R.id.deafult_img:
                if (flag.equals("0")) {//未勾选
                    deafult_img.setImageResource(R.drawable.default1);
                    flag = "1";
                } else if (flag.equals("1")) {//已勾选
                    deafult_img.setImageResource(R.drawable.default2);
                    flag = "0";
                }
                break;
            case R.id.save://点击保存——实名认证
                // Only the ID number is trimmed, so a name, phone or address made only of spaces
                // passes the empty checks below.
                realName = real_name.getText().toString();
                realIdCard = real_id_card.getText().toString().trim();
                realPhone = real_phone.getText().toString();
                birth = et_birth.getText().toString();
                address = et_address.getText().toString();
                // Hospital and user ids are read at save time, not in onCreate; USER_ID and
                // USER_FROM both receive this same user id.
                hos_id = HealthFragment.getHosID();
                user_id = UserConfig.getUserId(NameAuthenticationActivity.this);

                // Checks run in this order and stop at the first failure with one toast: name
                // empty, ID empty, ID not exactly 18 characters, phone empty, address empty. The
                // birth input is read but not checked.
                if(realName.equals("")){
                    Toast.makeText(NameAuthenticationActivity.this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
                    return;
                }else if(realIdCard.equals("")){
                    Toast.makeText(NameAuthenticationActivity.this,"请填写真实身份证号码",Toast.LENGTH_SHORT).show();
                    return;
                }else if(realIdCard.length()!=18){
                    Toast.makeText(NameAuthenticationActivity.this,"身份证格式不正确",Toast.LENGTH_SHORT).show();
                    return;
                }else if(realPhone.equals("")){
                    Toast.makeText(NameAuthenticationActivity.this,"请填写真实手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }else if(address.equals("")){
                    Toast.makeText(NameAuthenticationActivity.this,"请填写地址",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    if(App.isOpenNetWork(NameAuthenticationActivity.this)){
                        //请求数据，实名认证过程
                        String birth = getFormatBirth(realIdCard);//根据身份证计算出生年月日
                        RequestParams re = new RequestParams();
                        re.addBodyParameter("USER_ID",user_id);
                        re.addBodyParameter("HOS_ID",hos_id);
                        re.addBodyParameter("ZSXM",realName);
                        re.addBodyParameter("XB",sex);
                        re.addBodyParameter("SFZH",realIdCard);
                        re.addBodyParameter("SJH",realPhone);
                        re.addBodyParameter("USER_FROM",user_id);
                        re.addBodyParameter("LXDZ",address);
                        re.addBodyParameter("CSRQ",birth);
                        // The request runs asynchronously; its outcome comes back through onStart,
                        // onFailure and onSuccess of this activity.
                        new RequestUtils(NameAuthenticationActivity.this).requestSMRZ(re);
                    }else{
                        // Without a network nothing is sent. The dialog's 设置 button opens the
                        // system settings screen, and both buttons dismiss the dialog.
                        final NewVersionDialog newVersionDialog = new NewVersionDialog(NameAuthenticationActivity.this);
                        newVersionDialog.setTitle("重要提示");
                        newVersionDialog.setMessage("网络不可用，请前往设置");
                        newVersionDialog.setYesOnclickListener("设置", new NewVersionDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                Intent intent =new Intent(Settings.ACTION_SETTINGS);
                                NameAuthenticationActivity.this.startActivity(intent);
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
                break;
        }
    }

    @Override
    public void onStart(Integer code) {
        // Paired with stopProgressDialog in both onFailure and onSuccess, so the loading dialog
        // closes however the request ends.
        App.startProgressDialog("加载中...", this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            App.stopProgressDialog();
            L.i(TAG, "实名认证结果result = " + result);
            try {
                JSONObject js = new JSONObject(result);
                // optInt returns 0 when status is missing or not numeric, so such a reply is also
                // handled as a success.
                int status = js.optInt("status");
                if (status == 0) { //成功
                    L.i(TAG, "状态验证成功");
                    String hisId = js.optString("hisid");
                    // hisid, name, ID number and phone are saved only here, after a successful
                    // reply. This screen is then finished after opening MainActivity, so Back does
                    // not return to it.
                    UserConfig.setHisId(this, hisId);
                    UserConfig.setPatientName(this, realName);
                    UserConfig.setUserIdCard(this,realIdCard);
                    UserConfig.setUserPhone(this,realPhone);
                    Toast.makeText(this,"认证成功！",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else { //状态错误
                    // getString throws when "error" is absent; that skips the failure toast, and
                    // the catch below only prints the stack trace.
                    js.getString("error");
                    Toast.makeText(this, "实名认证失败，请重新认证!",Toast.LENGTH_SHORT).show();

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /*
   *        获取生日
   * */
    private String getFormatBirth(String birth) {
        // Indices are zero-based and the end index is excluded. For 110105199003071234, characters
        // 6–9 give 1990, 10–11 give 03 and 12–13 give 07, so the result is 1990/03/07. The input
        // must be at least 14 characters long or substring throws.
        String year = birth.substring(6, 10);
        String month = birth.substring(10, 12);
        String day = birth.substring(12, 14);
        return year + "/" + month + "/" + day;
    }
}
