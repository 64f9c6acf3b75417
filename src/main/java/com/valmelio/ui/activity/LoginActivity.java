/*
 * Logs a user in from a phone number and password, saves the returned profile, and then opens an
 * instant-messaging session for that user. A login tap posts the MD5 of the password, and the
 * reply comes back to this activity's onStart, onSuccess and onFailure. On status "0", onSuccess
 * writes the profile through UserConfig and re-sends the JPush registration id if the server's
 * copy differs. It then finishes, calls getTOken and opens MainActivity. getTOken sends a signed
 * request whose reply goes to repquestToken, which stores the token and calls connect. Two static
 * helpers handle status-bar styling and are independent of the login flow.
 */
package com.valmelio.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.SystemConfig;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.CodeUtil;
import com.valmelio.utils.L;
import com.valmelio.utils.MD5;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.SystemBarTintManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_login)
public class LoginActivity extends Activity implements RequestInterf {

    @ViewInject(R.id.bottom_btn_regist)
    private Button regBtn;

    @ViewInject(R.id.bottom_btn_login)
    private Button loginBtn;

    @ViewInject(R.id.loginName)
    private EditText loginName;

    @ViewInject(R.id.password)
    private EditText padssword;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * login_name, User_Id and USER_ICON are filled from the login reply in onSuccess. getTOken and
     * the RongIM user-info provider then read them, so they must be set before either runs.
     */
    private String login_name;
    /**
     * Copied from UserConfig inside getTOken, and overwritten by repquestToken when the server
     * returns a new token.
     */
    private String token;
    private String User_Id;
    private String USER_ICON;
    private String hisId;
    private final String TAG = LoginActivity.class.getSimpleName();
    private TextView forget_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must precede setupMainView, because findViewById there needs the content view that
        // inject sets.
        ViewUtils.inject(this);
        setupMainView();

    }

    private void setupMainView() {
        forget_password = (TextView) findViewById(R.id.forget_password);
        forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, GetCode1Activity.class));
            }
        });
    }

    @OnClick(R.id.bottom_btn_regist)
    private void btnRegistClick(View v) {
        Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.bottom_btn_login)
    private void btnLoginClick(View v) {
        // The checks run in order: an empty phone number is reported first, and a request is sent
        // only when both fields are non-empty.
        final String loginNameStr = loginName.getEditableText().toString();
        String psdStr = padssword.getEditableText().toString();

        if (TextUtils.isEmpty(loginNameStr)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(psdStr)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams("utf-8");
            params.addBodyParameter("LOGIN_NAME", loginNameStr);
            // Only the MD5 hex of the password goes over the wire. onSuccess later stores the
            // server's PASSWORD field as the user's MD5 password.
            params.addBodyParameter("PASSWORD", MD5.ecodeByMD5(psdStr));
            // Passing this activity as the listener routes the login reply to the onStart,
            // onSuccess and onFailure methods below.
            new RequestUtils(LoginActivity.this).requestLogin(params);
        }
    }

    /**
     * Builds a server-side token request signed with a nonce, a timestamp and an SHA-1 digest, and
     * hands the reply to repquestToken.
     */
    private void getTOken() {
        RequestParams re = new RequestParams();
        // The nonce is a random double as text, for example 0.42 × 1000000 gives "420000.0". It is
        // not an integer string.
        String nonce = String.valueOf(Math.random() * 1000000);
        // Seconds since the epoch: a clock reading of 1700000000123 ms becomes "1700000000".
        String timestamp = String.valueOf(System
                .currentTimeMillis() / 1000);
        //得到用户token
        token = UserConfig.getToken(this);

        // The signature is the hex SHA-1 of the app secret, nonce and timestamp joined in that
        // order. It must use the same nonce and timestamp sent in the headers below.
        String sign = CodeUtil.hexSHA1("YOUR_RONG_APP_SECRET"
                + nonce + timestamp);

        re.setHeader("Content-Type",
                "application/x-www-form-urlencoded");
        re.setHeader("Accept-Charset", "utf-8");
        re.setHeader("App-Key", "YOUR_RONG_APP_KEY");
        re.setHeader("Nonce", nonce);
        re.setHeader("Timestamp", timestamp);
        re.setHeader("Signature", sign);


        // Both values come from fields set by onSuccess just before this method is called. Calling
        // it from anywhere else would send whatever those fields hold then.
        re.addBodyParameter("name", login_name);
        re.addBodyParameter("userId", User_Id);
        re.addBodyParameter("portraitUri", UserConfig.getUserIconUrl(LoginActivity.this));
        new RequestUtils(new repquestToken()).requestGetToken(re);
    }

    @Override
    public void onStart(Integer code) {
        // The dialog shown here is closed by onSuccess or onFailure. repquestToken also closes it
        // when its own request ends.
        App.startProgressDialog("正在加载", LoginActivity.this);
    }

    @Override
    public void onFailure(Integer code) {
        App.stopProgressDialog();
    }

    @Override
    public void onSuccess(Integer code, String result, Map<String, Object> maps) {
        App.stopProgressDialog();
        L.i(TAG, "登录结果");
        JSONObject obj = null;
        try {
            obj = new JSONObject(result);
            String status = obj.getString("status");
            // Only the string "0" counts as success. A reply without "status" throws
            // JSONException, which is caught below, so no toast appears.
            if (status != null && status.equals("0")) {
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                // getString throws when a key is absent, skipping every later step through the
                // catch. The optString calls below return "" instead.
                login_name = obj.getString("LOGIN_NAME");
                User_Id = obj.getString("ID");
                USER_ICON = obj.getString("USER_ICON");
                hisId = obj.getString("HIS_ID");
                // The preference file is named after the login name, so each account keeps its own
                // file.
                sharedPreferences = this.getSharedPreferences(login_name, Context.MODE_PRIVATE);
                editor = sharedPreferences.edit();
                editor.putString("login_name", login_name);
                editor.putString("token", token);
                editor.commit();
                UserConfig.setUserLoginName(LoginActivity.this, login_name);
                UserConfig.setUserId(LoginActivity.this, User_Id);
                UserConfig.setHisId(LoginActivity.this, hisId);

                UserConfig.setUserName(LoginActivity.this, obj.optString("NAME"));
                UserConfig.setPatientName(LoginActivity.this, obj.optString("PATIENT_NAME"));
                UserConfig.setUserType(LoginActivity.this, obj.getString("USER_TYPE"));
                UserConfig.setUserPasswordMd5(LoginActivity.this, obj.getString("PASSWORD"));
                UserConfig.setUserIsIAdmin(LoginActivity.this, obj.getString("IS_ADMIN"));
                UserConfig.setUserDisable(LoginActivity.this, obj.getString("DISABLE"));
                UserConfig.setUserSex(LoginActivity.this, obj.getString("SEX"));
                UserConfig.setUserIdCard(LoginActivity.this, obj.getString("ID_CARD"));
                UserConfig.setUserIconUrl(LoginActivity.this, USER_ICON);
                UserConfig.setUserPhone(LoginActivity.this, obj.getString("PHONE"));
                UserConfig.setUserEmail(LoginActivity.this, obj.getString("EMAIL"));
                UserConfig.setUserBirthday(LoginActivity.this, obj.optString("BIRTHDAY"));
                UserConfig.setUserAddr(LoginActivity.this, obj.optString("ADDR"));
                UserConfig.setUserRegisterTime(LoginActivity.this, obj.optString("REGISTER_TIME"));
                String device_token = obj.getString("DEVICE_TOKEN");//服务器保存的极光id
                // The server keeps the push registration id it last saw. If it differs from this
                // device's id, an update is posted with the stored phone and MD5 password, and
                // ModifyJPUSH only logs the reply.
                if (!device_token.equals(JPushInterface.getRegistrationID(this))) {
                    L.i(TAG, "jpush local = " + UserConfig.getRegisterationId(this)
                            + "/n interface = " + JPushInterface.getRegistrationID(this));
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter("LOGIN_NAME", UserConfig.getUserPhone(this));
                    rp.addBodyParameter("PASSWORD", UserConfig.getUserPasswordMd5(this));
                    rp.addBodyParameter("DEVICE_TOKEN", JPushInterface.getRegistrationID(this));
                    new RequestUtils(new ModifyJPUSH()).requestModifyName(rp);

                }
                SystemConfig.setFirstOpen(LoginActivity.this, false);
                // finish only marks the activity to close, so the token request and the
                // MainActivity start below still run on this instance.
                LoginActivity.this.finish();
                getTOken();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(LoginActivity.this, "用户名或密码错误，请从新输入", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void connect(String token) {

        // Connects only when running in the app's main process, whose name equals the package
        // name. Other processes of the app skip the connection.
        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                }

                /**
                 *
                 * 连接融云成功
                 *
                 * userid 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    RongIM.setUserInfoProvider(
                            new RongIM.UserInfoProvider() {
                                @Override
                                public UserInfo getUserInfo(String userId) {
                                    // Supplies details only for the logged-in user and returns
                                    // null for any other id.
                                    if (!User_Id.equals(userId)) {
                                        return null;
                                    }
                                    return new UserInfo(User_Id, login_name, Uri.parse(UserConfig.getUserIconUrl(LoginActivity.this)));
                                }

                            }, true
                    );
                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                    // Pushes the current user's name and icon into the cache at once instead of
                    // waiting for the provider to be asked.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(UserConfig.getUserId(LoginActivity.this), login_name, Uri.parse(UserConfig.getUserIconUrl(LoginActivity.this))));

                }


                /**
                 *
                 * 连接融云失败
                 *
                 * errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }

    /**
     * Handles the token reply: code 200 saves the token to UserConfig and starts the connection.
     * Any other code leaves the stored token unchanged.
     */
    private class repquestToken implements RequestInterf {


        @Override
        public void onStart(Integer code) {
        }

        @Override
        public void onFailure(Integer code) {
            App.stopProgressDialog();
        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {

            App.stopProgressDialog();
            JSONObject obj = null;
            try {
                obj = new JSONObject(result);
                if (obj.getInt("code") == 200) {
                    token = obj.getString("token");
                    UserConfig.setToken(LoginActivity.this, token);
                    connect(token);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Listener for the push-id update, which only logs the server's reply.
     */
    private class ModifyJPUSH implements RequestInterf {

        @Override
        public void onStart(Integer code) {

        }

        @Override
        public void onFailure(Integer code) {

        }

        @Override
        public void onSuccess(Integer code, String result, Map<String, Object> maps) {
            L.i(TAG, "修改极光id = " + result);
        }
    }


    /**
     * 初始化系统状态栏颜色
     */
    public static void initSystemBar(Activity activity) {
        // Translucent status flags exist from API 19 on, so older devices keep an opaque bar and
        // get only the tint below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true, activity);
        }
        // The tint manager paints the status-bar area with the white colour resource.
        SystemBarTintManager tintManager = new SystemBarTintManager(activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.white);//通知栏所需颜色

        //使状态栏的颜色改变成深灰色（文字颜色变深）
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // The dark-text flag is read by reflection from a vendor window class. Where that
            // class or method is absent, the exception is caught and printed, and the bar keeps
            // its default text colour.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS in the window attributes and leaves every other
     * flag bit as it was.
     */
    @TargetApi(19)
    public static void setTranslucentStatus(boolean on, Activity activity) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            // ANDing with the inverted mask clears that single bit. For example, flags 0b1100 with
            // mask 0b0100 becomes 0b1000.
            winParams.flags &= ~bits;
        }
        // The changed copy must be written back with setAttributes for the window to apply it.
        win.setAttributes(winParams);
    }


}
