/*
 * Account screens driven end to end against the StandInServer: logging in from the home avatar,
 * refusing bad input, registering with an SMS code and resetting a password. Each test builds real
 * activities, types into their fields, clicks, then checks toasts, the next started activity and
 * the UserConfig prefs the app wrote.
 */
package com.valmelio.account;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.GetCode1Activity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.RegistActivity;
import com.valmelio.ui.activity.ResetPwdActivity;
import com.valmelio.App;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.valmelio.Flow.next;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Screens {

    @Test
    public void logInFromTheHomeAvatarFillsThePrefsAndGetsTheImToken() throws Exception {
        MainActivity home = home();
        // With nobody logged in, the avatar header opens the login screen.
        click(home, R.id.free_namage_setting_header_layout);
        LoginActivity login = next(home, LoginActivity.class);
        type(login, R.id.loginName, "13800000001");
        type(login, R.id.password, "123456");
        click(login, R.id.bottom_btn_login);
        // The login screen finishes only after the reply is handled, so the prefs are filled once
        // this returns.
        Idle.until(login::isFinishing);
        assertEquals("登录成功", toast());
        started(login, MainActivity.class);
        assertEquals("1", UserConfig.getUserId(login));
        assertEquals("H0001", UserConfig.getHisId(login));
        assertEquals("小明", UserConfig.getUserName(login));
        assertEquals(MD5_123456, UserConfig.getUserPasswordMd5(login));
        assertEquals("1990/01/01", UserConfig.getUserBirthday(login));
        assertEquals("广州市越秀区示例路1号", UserConfig.getUserAddress(login));
        assertEquals("2026/01/05", UserConfig.getUserRegisterTime(login));
        // The token may land after the screen finishes, so this waits for it separately.
        Idle.until(() -> !UserConfig.getToken(login).isEmpty());
        // A condition that is already true still runs the looper once, letting the queued IM
        // sign-in reply be handled.
        Idle.until(() -> true); // the IM sign-in's answer
        // the chat asks the provider for each user of a chat: it knows the user, and the doctor is not him
        Field provider = RongIM.class.getDeclaredField("userInfoProvider");
        provider.setAccessible(true);
        // The field is static, so get is passed null; setAccessible lets the test read it.
        RongIM.UserInfoProvider users = (RongIM.UserInfoProvider) provider.get(null);
        assertNotNull(users.getUserInfo("1"));
        // The logged-in user's id resolves; the doctor's id returns null.
        assertNull(users.getUserInfo("00001_D001"));
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Fields are checked before any request: empty phone first, then empty password.
        click(login, R.id.bottom_btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.loginName, "13800000001");
        click(login, R.id.bottom_btn_login);
        assertEquals("请输入密码", toast());
        assertFalse(logsIn("13800000001", "654321"));
        // A refused login leaves the user id pref empty.
        assertEquals("", UserConfig.getUserId(login));
    }

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.bottom_btn_regist);
        RegistActivity regist = next(login, RegistActivity.class);
        type(regist, R.id.et_phone, "13900000001");
        click(regist, R.id.btn_get_code);
        // The code typed is smsCode's for this phone, requested by the click above.
        type(regist, R.id.et_code, smsCode("13900000001"));
        type(regist, R.id.et_password, "abc123");
        click(regist, R.id.btn_next);
        Idle.until(regist::isFinishing);
        assertEquals("注册成功，请登录", toast());
        assertTrue(logsIn("13900000001", "abc123"));
        assertEquals("13900000001", UserConfig.getUserLoginName(login));
        // A freshly registered account logs in with an empty his id.
        assertEquals("", UserConfig.getHisId(login));
    }

    @Test
    public void forgotPasswordResetsItThroughAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_password);
        GetCode1Activity getCode = next(login, GetCode1Activity.class);
        type(getCode, R.id.et_phone, "13800000002");
        click(getCode, R.id.btn_get_code);
        type(getCode, R.id.et_code, smsCode("13800000002"));
        click(getCode, R.id.btn_next);
        ResetPwdActivity reset = next(getCode, ResetPwdActivity.class);
        click(reset, R.id.qd);
        assertEquals("请确认新密码", toast());
        // The empty-field check stops before any request, so no progress dialog was opened.
        assertNull("no request with empty fields", App.progressDialog);
        type(reset, R.id.newPwd, "654321");
        type(reset, R.id.newPwd2, "654321");
        click(reset, R.id.qd);
        toasted("密码重置成功，请前往登录");
        started(reset, LoginActivity.class);
        // The dialog is cleared again once the reset reply is handled.
        assertNull(App.progressDialog);
        // The reset is stored on the server: the old password now fails and the new one works.
        assertFalse(logsIn("13800000002", "123456"));
        assertTrue(logsIn("13800000002", "654321"));
    }
}
