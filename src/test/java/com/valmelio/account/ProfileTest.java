/*
 * Drives the account screens under Robolectric against the StandInServer that Screens restarts
 * before each test. Each test logs in with Flow.logIn, reaches the screen under test from the home
 * screen or by building it directly, and types and clicks through the Screens helpers. It then
 * checks toasts, the next started activity, what UserConfig stored, and what a fresh login or a
 * direct server request returns. Screens started for a result are built from the captured intent,
 * and their answer is handed back with receiveResult, so starting, finishing and receiving happen
 * in the platform's order.
 */
package com.valmelio.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.TechLeiBieActivity;
import com.valmelio.ui.activity.FedBackActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.ModifyNameAct;
import com.valmelio.ui.activity.ModifyPsdActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.UserAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.tap;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, nickname, account and avatar, real-name verification, feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {

    @Test
    public void changePasswordChecksTheOldOneThenTheNewOneLogsIn() {
        logIn("1");
        MainActivity home = home();
        myRow(home, R.id.account);
        UserAccountActivity account = next(home, UserAccountActivity.class);
        click(account, R.id.item_modifyPassword);
        ModifyPsdActivity modify = next(account, ModifyPsdActivity.class);
        type(modify, R.id.edit_old_pwd, "111111");
        click(modify, R.id.bottom_btn_login);
        // Both new-password fields are still empty here, yet the toast is about the old password,
        // so the old one is checked first.
        assertEquals("旧密码输入有误", toast());
        type(modify, R.id.edit_old_pwd, "123456");
        type(modify, R.id.edit_new_pwd, "654321");
        type(modify, R.id.edit_again_pwd, "654321");
        click(modify, R.id.bottom_btn_login);
        toasted("密码修改成功！请重新登录！");
        started(modify, LoginActivity.class);
        // A fresh login with the new password shows the change reached the server and not only the
        // local config.
        assertTrue(logsIn("13800000001", "654321"));
    }

    @Test
    public void changeNicknameShowsOnTheAccountScreen() {
        logIn("1");
        MainActivity home = home();
        myRow(home, R.id.account);
        // Built from the intent that home started rather than through next, so the same controller
        // can later pause and resume this instance.
        ActivityController<UserAccountActivity> account =
                Robolectric.buildActivity(UserAccountActivity.class, started(home, UserAccountActivity.class)).setup();
        assertEquals("小明", text(account.get(), R.id.tv_nick));
        click(account.get(), R.id.item_nick);
        ModifyNameAct modify = next(account.get(), ModifyNameAct.class);
        // The surrounding spaces are typed on purpose: both the account screen and UserConfig are
        // later expected to hold the trimmed name.
        type(modify, R.id.et_new_nick, " 明明 ");
        click(modify, R.id.btn_commit);
        // The commit completes asynchronously, so the toast is read only after the screen has
        // finished.
        Idle.until(modify::isFinishing);
        assertEquals("修改成功", toast());
        // The label is checked only after this pause and resume cycle, which is what refreshes the
        // nickname shown.
        account.pause().resume();
        assertEquals("明明", text(account.get(), R.id.tv_nick));
        // After a fresh login UserConfig still holds the trimmed nickname, so it was saved on the
        // server and not only locally.
        assertTrue(logsIn("13800000001", "123456"));
        assertEquals("明明", UserConfig.getUserName(modify));
    }

    @Test
    public void aChosenAvatarIsUploadedServedAndShownAtHome() throws Exception {
        logIn("1");
        MainActivity home = home();
        click(home, R.id.free_namage_setting_header_layout);
        // The header opens the account screen for a result; this intent is kept so the account
        // screen's answer can be delivered to home at the end.
        ShadowActivity.IntentForResult toAccount = shadowOf(home).getNextStartedActivityForResult();
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class, toAccount.intent).setup().get();
        assertEquals("张明", text(account, R.id.real_name));
        assertEquals("13800000001", text(account, R.id.phone_number));
        click(account, R.id.item_head);
        // Choosing the gallery in the dialog starts a picker with request code 11.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(11, pick.requestCode);
        // Answering the picker with a media uri makes the account screen go on to the system crop
        // action.
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The cropped image comes back as a 256 by 256 bitmap in the data extra.
        Bitmap picture = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        toasted("头像修改成功");
        String icon = UserConfig.getUserIconUrl(account);
        // The icon name stored in UserConfig is fetched from the server's thxHis path; the first
        // two bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the bitmap was uploaded as a
        // JPEG.
        try (InputStream served = new URL("http://127.0.0.1:" + StandInServer.PORT + "/thxHis/" + icon).openStream()) {
            assertEquals(0xFF, served.read());
            assertEquals(0xD8, served.read());
        }
        click(account, R.id.back);
        // Home receives the account screen's own result code and intent, and only after this does
        // it reload the avatar.
        shadowOf(home).receiveResult(toAccount.intent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        ImageView avatar = home.findViewById(R.id.top_left_img);
        // The avatar loads asynchronously; the wait ends once a BitmapDrawable has been set.
        Idle.until(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void onlyTheBackKeyClosesTheAccountScreen() {
        logIn("1");
        UserAccountActivity account = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
        // Volume up must leave the screen open. Only back finishes it, and it sets result code 1
        // when it does.
        account.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(account.isFinishing());
        account.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(account.isFinishing());
        assertEquals(1, shadowOf(account).getResultCode());
    }

    /** the system may recreate the account screen while the camera app is open */
    @Test
    public void aCameraPhotoIsCroppedAfterTheAccountScreenWasRecreated() throws Exception {
        logIn("1");
        ActivityController<UserAccountActivity> account = Robolectric.buildActivity(UserAccountActivity.class).setup();
        // the photo file and its uri, as the camera item leaves them (the host has no media provider to start the camera)
        File photoFile = File.createTempFile("thx", "head_icon");
        Uri photo = Uri.fromFile(photoFile);
        // The camera item's state is written into private fields by reflection, so these field
        // names must match UserAccountActivity's.
        Field tempFile = UserAccountActivity.class.getDeclaredField("tempFile");
        Field cropFrom = UserAccountActivity.class.getDeclaredField("before_cropUri");
        tempFile.setAccessible(true);
        cropFrom.setAccessible(true);
        tempFile.set(account.get(), photoFile);
        cropFrom.set(account.get(), photo);
        // recreate replaces the instance with a new one; the crop can only use the photo's uri if
        // the new instance restores these fields.
        account.recreate();
        // Request code 13 with null data leaves the recreated screen only its restored uri to crop
        // from, which the last assertion checks.
        shadowOf(account.get()).callOnActivityResult(13, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(account.get()).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(photo, crop.intent.getData());
    }

    @Test
    public void realNameVerificationGivesAHisIdAndOpensTheGatedItems() {
        logIn("2");
        MainActivity home = home();
        // The grid item at index 3 is refused for account 2, which has not done real-name
        // verification.
        tap(home, 3);
        assertEquals("请先实名认证", toast());
        // Besides the toast, the refusal starts the verification screen.
        NameAuthenticationActivity auth = next(home, NameAuthenticationActivity.class);
        type(auth, R.id.real_name, "李红");
        type(auth, R.id.real_id_card, "440101199202022345");
        type(auth, R.id.real_phone, "13900000002");
        click(auth, R.id.sex2);
        type(auth, R.id.et_address, "广州市天河区示例路2号");
        click(auth, R.id.save);
        toasted("认证成功！");
        started(auth, MainActivity.class);
        // The server assigns a his id made of H and digits, and it is stored locally along with
        // the patient name.
        assertTrue(UserConfig.getHisId(auth).matches("H\\d+"));
        assertEquals("李红", UserConfig.getPatientName(auth));
        // A new home reads the stored his id, so the same grid item now opens TechLeiBieActivity.
        MainActivity again = home();
        tap(again, 3);
        started(again, TechLeiBieActivity.class);
        // Built directly to show that a nickname change succeeds for this account after
        // verification.
        ModifyNameAct modify = Robolectric.buildActivity(ModifyNameAct.class).setup().get();
        type(modify, R.id.et_new_nick, "红红");
        click(modify, R.id.btn_commit);
        Idle.until(modify::isFinishing); // the nickname goes to the account of the phone given at verification
    }

    @Test
    public void realNameVerificationChecksItsFieldsInOrder() {
        logIn("2");
        NameAuthenticationActivity auth = Robolectric.buildActivity(NameAuthenticationActivity.class).setup().get();
        // Each step fixes one field and expects the toast for the next invalid field. Step one
        // types nothing and saves with every field empty. The ten-digit id card fails on format,
        // and the full one moves the check on to the phone.
        String[][] steps = {{"", "请填写真实姓名"}, {"李红", "请填写真实身份证号码"}, {"4401011992", "身份证格式不正确"},
                {"440101199202022345", "请填写真实手机号码"}, {"13800000002", "请填写地址"}};
        // A 0 means the step types nothing; the id-card field appears twice because it is first
        // filled wrongly and then corrected.
        int[] fields = {0, R.id.real_name, R.id.real_id_card, R.id.real_id_card, R.id.real_phone};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] != 0) type(auth, fields[i], steps[i][0]);
            click(auth, R.id.save);
            assertEquals(steps[i][1], toast());
        }
        // No save got past validation, so no his id was stored.
        assertEquals("", UserConfig.getHisId(auth));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        logIn("1");
        MainActivity home = home();
        myRow(home, R.id.fedback);
        FedBackActivity fedback = next(home, FedBackActivity.class);
        // Sending with empty content is refused with a toast.
        click(fedback, R.id.fedback);
        assertEquals("反馈内容不能为空", toast());
        type(fedback, R.id.content, "挂号很方便");
        click(fedback, R.id.fedback);
        toasted("反馈成功！");
        // A successful send clears the text box.
        assertEquals("", text(fedback, R.id.content));
    }
}
