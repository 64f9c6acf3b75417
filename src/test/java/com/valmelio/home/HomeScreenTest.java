/*
 * Robolectric tests of the launcher's home tab: the ad pager, the guest avatar and nine-item grid,
 * the log-in and real-name gates behind grid items, the no-network dialog, switching hospital,
 * recreation and the service tab. Most tests begin with HomeFlow.start, so the default hospital is
 * already shown. An activity started for a result is built separately from the captured intent,
 * and its result is handed back to the launcher with receiveResult. The hospital id is read
 * through the static HealthFragment.getHosID after each switch.
 */
package com.valmelio.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.data.Column;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;
import com.valmelio.ui.activity.GetCodeActivity;
import com.valmelio.ui.activity.HospitalsListActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.PatientListAct;
import com.valmelio.ui.activity.WebActivity;
import com.valmelio.ui.fragment.CustemServiceFragment;
import com.valmelio.ui.fragment.HealthFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.started;
import static com.valmelio.home.HomeFlow.start;
import static com.valmelio.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (start-up, grid checks, no network), switching hospital, an ad, the service tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * As a class rule it is applied once around all tests here rather than around each one.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    /**
     * Waits until the pager inside the slideshow view holds exactly count ads and returns it; the
     * default hospital has 2 and the second hospital 1, so the count also tells whose ads are
     * loaded.
     */
    private static ViewPager ads(MainActivity main, int count) {
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.slideshowView)).getChildAt(0);
        Idle.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == count);
        return pager;
    }

    @Test
    public void startUpShowsTheAdsTheGuestAvatarAndTheNineItems() {
        MainActivity main = start();
        ads(main, 2);
        ImageView avatar = main.findViewById(R.id.top_left_img);
        // Checks the resource the avatar drawable was created from, which the shadow records,
        // against the not-logged-in picture.
        Idle.until(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.drawable.photo_unlogin);
        GridView grid = main.findViewById(R.id.column_grid);
        // Joins the column names in adapter order, each followed by a space, so one assertion
        // checks both the nine names and their order.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.append(((Column) grid.getAdapter().getItem(i)).getName()).append(' ');
        }
        assertEquals("医院简介 医院公告 预约挂号 技师预约 门诊缴费 查询报告单 缴费记录 医院客服 消息提醒 ", names.toString());
    }

    @Test
    public void gridItemsThreeToSixNeedALogInAndARealName() {
        MainActivity main = start();
        // With nobody logged in, the item at index 3 opens log-in first.
        tap(main, 3);
        started(main, LoginActivity.class);
        // Account 2 is logged in but has no real name, so index 4 shows a toast and opens the
        // real-name screen.
        logIn("2");
        tap(main, 4);
        assertEquals("请先实名认证", ShadowToast.getTextOfLatestToast());
        started(main, NameAuthenticationActivity.class);
        // Account 1 passes both gates, and index 5 first asks for a code.
        logIn("1");
        tap(main, 5);
        started(main, GetCodeActivity.class);
        // today's code checked: the report item goes straight to the patients
        RuntimeEnvironment.getApplication().getSharedPreferences("date", Context.MODE_PRIVATE).edit()
                .putString("nowDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
        // The date is written before this second launcher and its tap, which then skip the code
        // screen.
        MainActivity again = start();
        tap(again, 5);
        started(again, PatientListAct.class);
    }

    @Test
    public void withNoNetworkItAsksToOpenTheSettings() {
        Context c = RuntimeEnvironment.getApplication();
        // Removing the active network before the activity is built makes start-up show the dialog;
        // its yes button must start the system settings action.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("网络不可用，请前往设置", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aHospitalChosenAfterAStartWithNoNetworkIsShown() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is saved and restored right after start-up, so only the start is offline and
        // the hospital list can still be used.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(cm).setActiveNetworkInfo(network);
        ShadowActivity.IntentForResult choice = chooseHospital(main);
        HospitalsListActivity list = Robolectric.buildActivity(HospitalsListActivity.class, choice.intent).setup().get();
        ((ListView) list.findViewById(R.id.hospital_listview)).performItemClick(null, 1, 1);
        shadowOf(main).receiveResult(choice.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("示例中医院", ((TextView) main.findViewById(R.id.title_text1)).getText().toString());
    }

    @Test
    public void aRecreatedHomeShowsTheHomeTabAlone() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Switches to the follow tab before recreating, so the check shows recreation brings back
        // the home tab alone, not the last tab or an extra fragment.
        home.get().findViewById(R.id.follow_view).performClick();
        MainActivity main = home.recreate().get();
        Idle.until(() -> true);
        List<Fragment> shown = new ArrayList<>();
        // Hidden fragments are left out: exactly one visible fragment, the HealthFragment, must
        // remain.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertEquals(HealthFragment.class, shown.get(0).getClass());
    }

    @Test
    public void theTitleSwitchesTheHospitalAndBackKeepsIt() {
        MainActivity main = start();
        ads(main, 2);
        ShadowActivity.IntentForResult choice = chooseHospital(main);
        HospitalsListActivity list = Robolectric.buildActivity(HospitalsListActivity.class, choice.intent).setup().get();
        ListView hospitals = list.findViewById(R.id.hospital_listview);
        // The list holds two hospitals; position 1 is the second one, with id 00002.
        assertEquals(2, hospitals.getAdapter().getCount());
        hospitals.performItemClick(null, 1, 1);
        shadowOf(main).receiveResult(choice.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("示例中医院", ((TextView) main.findViewById(R.id.title_text1)).getText().toString());
        assertEquals("示例中医院", ((TextView) main.findViewById(R.id.health_text)).getText().toString());
        assertEquals("00002", HealthFragment.getHosID());
        // The ads are reloaded for the new hospital: one instead of two.
        ads(main, 1);

        choice = chooseHospital(main);
        list = Robolectric.buildActivity(HospitalsListActivity.class, choice.intent).setup().get();
        // Leaving the list with back instead of a row must toast and keep the hospital chosen
        // before.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(main).receiveResult(choice.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        assertEquals("00002", HealthFragment.getHosID());
    }

    /**
     * Taps the home title, waits for the activity started for a result, checks request code 2 and
     * returns it, so the caller can build the list from its intent and give the result back for
     * the same request.
     */
    private static ShadowActivity.IntentForResult chooseHospital(MainActivity main) {
        main.findViewById(R.id.fragment_health_title_layout).performClick();
        Idle.until(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, choice.requestCode);
        return choice;
    }

    @Test
    public void tappingAnAdShowsItsDetail() {
        MainActivity main = start();
        ViewPager pager = ads(main, 2);
        // The pager has no page views until it has children, so the wait comes before clicking the
        // first ad.
        Idle.until(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        WebActivity web = Flow.next(main, WebActivity.class);
        WebView page = web.findViewById(R.id.web);
        // The ad detail is loaded as data with a base URL rather than by URL, so that is the call
        // the shadow is asked about.
        Idle.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertEquals("<h3>预约挂号上线</h3><p>在手机上即可预约本院专家号。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void theServiceTabOpensTheDepartmentChoiceOfTheHomeHospital() {
        MainActivity main = start();
        main.findViewById(R.id.service_view).performClick();
        Idle.until(() -> true);
        // The service tab's fragment is found by type among all the manager's fragments, and its
        // entry view is clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustemServiceFragment) f.getView().findViewById(R.id.fl).performClick();
        }
        Intent intent = started(main, Appintment_DepartmentSelActivity.class);
        // the screen reads no extras: it takes the hospital from HealthFragment.getHosID()
        assertNull(intent.getExtras());
        // After start the id is still the default hospital's.
        assertEquals("00001", HealthFragment.getHosID());
    }
}
