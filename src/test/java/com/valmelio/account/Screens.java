/*
 * Gives the account tests a StandInServer that is restarted before every test, plus static helpers
 * that reach screens and act on them. Wherever the app loads data over the network, the helpers
 * wait with Idle.until so that tests see loaded screens. They accept any Activity, so tests can
 * mix them freely with Flow's helpers.
 */
package com.valmelio.account;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.App;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.Phone;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** What the account tests share: the stand-in (fresh for each test), the ways to the screens, typing and tapping
 * (logging in, the next screen, texts, toasts and the grid are in Flow). */
public abstract class Screens {
    static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    /**
     * ClassRule starts the server once for the class; fresh then restarts it before every test, so
     * data changed by one test never reaches the next.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    /** a fresh stand-in, and no progress dialog left from an earlier test's screen (App keeps it in a static) */
    @Before
    public void fresh() throws IOException {
        // App keeps the progress dialog in a static that outlives each test's activities; clearing
        // it stops a dialog bound to an earlier screen from being used again.
        App.progressDialog = null;
        server.stop();
        server.start();
    }

    /** the launcher screen with its hospital loaded */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView hospital = home.findViewById(R.id.health_text);
        // The hospital name appears only after home's request has returned, and tests rely on that
        // data being loaded.
        Idle.until(() -> "示例第一人民医院".contentEquals(hospital.getText()));
        return home;
    }

    /** the "my" tab's row, tapped */
    static void myRow(MainActivity home, int row) {
        click(home, R.id.my_view);
        // The rows of the my tab exist only once the tab is shown, so clicking without this wait
        // would hit a null view.
        Idle.until(() -> home.findViewById(row) != null);
        click(home, row);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the code of the last SMS to the phone, after waiting for it */
    static String smsCode(String phone) {
        Idle.until(() -> Phone.lastSms(server, phone) != null);
        // Every non-digit is removed, so the code is all of the message's digits run together.
        return Phone.lastSms(server, phone).replaceAll("\\D", "");
    }

    /** logs in through the login screen; true when it went on to the home screen */
    static boolean logsIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Resetting the toasts keeps an earlier wrong-credentials toast from ending the wait at
        // once.
        ShadowToast.reset();
        type(login, R.id.loginName, phone);
        type(login, R.id.password, password);
        click(login, R.id.bottom_btn_login);
        // Waiting for either the finish or the wrong-credentials toast means a failed login
        // returns false instead of hanging the test.
        Idle.until(() -> login.isFinishing() || "用户名或密码错误，请从新输入".equals(toast()));
        return login.isFinishing();
    }

    /** the rows of a patient list once loaded */
    static ListView patients(Activity list, int count) {
        ListView rows = list.findViewById(R.id.patient);
        // The wait ends only when the adapter holds exactly count rows, so a partly loaded list
        // never passes.
        Idle.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
        return rows;
    }
}
