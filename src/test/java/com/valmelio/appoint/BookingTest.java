/*
 * Runs a booking from the doctor's slot list through the choice of patient and the pay screen to
 * the pay plug-in and the result screen, against the StandInServer. slots() and pay() perform the
 * shared walk, and pay() hands each for-result answer back by hand with receiveResult.
 * PayTask.setPaidForTest decides whether the Alipay path reports payment; it is reset after each
 * test, together with App's static progress dialog. bookings() asks the server for the count
 * directly, so a test can tell whether a booking was really made.
 */
package com.valmelio.appoint;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.valmelio.App;
import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.AppointResultAct;
import com.valmelio.ui.activity.AppointmentInfoActivity;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.activity.LoginActivity;
import com.valmelio.ui.activity.NameAuthenticationActivity;
import com.valmelio.ui.activity.PayDetailActivity;
import com.valmelio.ui.activity.patientListActivity;
import com.valmelio.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valmelio.appoint.Screens.ID_CARD;
import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A slot, the patient, the pay screen, the pay plug-in, the booking. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @After
    public void unpaid() {
        // Resetting the paid flag keeps one test's Alipay success from leaking into the next.
        PayTask.setPaidForTest(false);
        App.stopProgressDialog();
    }

    /** MainActivity (whose hospital the confirm screen shows), then 王建国's slots */
    private static DoctorDetailActivity slots() {
        // Built only so the hospital is loaded for the confirm screen; the controller is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "D001").putExtra("HOS_ID", "00001").putExtra("office_id", "01");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        // The right tab holds the slots; the wait covers both the slot list and the doctor's name
        // loading.
        a.findViewById(R.id.tabs_right_layout).performClick();
        Idle.until(() -> a.findViewById(R.id.list_view) != null && ((ListView) a.findViewById(R.id.list_view)).getAdapter() != null
                && !text(a.getWindow().getDecorView(), R.id.doctor_name).isEmpty());
        return a;
    }

    /**
     * the first slot's booking up to the pay screen, Alipay or WeChat (the default: the web cashier, which cannot pay,
     * left by its back button) chosen, and the plug-in's answer handed back to the pay screen
     */
    private static PayDetailActivity pay(DoctorDetailActivity host, boolean alipay) {
        row(host.findViewById(R.id.list_view), 0).findViewById(R.id.item_order).performClick();
        AppointmentInfoActivity info = next(host, AppointmentInfoActivity.class);
        info.findViewById(R.id.tj).performClick();
        // Submitting before a patient is chosen is refused.
        assertEquals("请选择就诊人", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.jzr_list).performClick();
        // This intent is kept so the patient list's result can be routed back to the info screen.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        patientListActivity patients = next(info, patientListActivity.class);
        ListView list = patients.findViewById(R.id.patient);
        Idle.until(() -> list.getAdapter() != null);
        row(list, 0).findViewById(R.id.ll_content).performClick();
        shadowOf(info).receiveResult(pick, shadowOf(patients).getResultCode(), shadowOf(patients).getResultIntent());
        assertEquals("张明", text(info.getWindow().getDecorView(), R.id.jzr));
        info.findViewById(R.id.tj).performClick();

        PayDetailActivity pay = next(info, PayDetailActivity.class);
        assertEquals("张明", text(pay.getWindow().getDecorView(), R.id.jzr_name));
        if (alipay) pay.findViewById(R.id.zfb).performClick();
        pay.findViewById(R.id.bottom_btn_submit).performClick();
        // The plug-in is started only after an asynchronous step, so the test waits for it before
        // taking the intent.
        Idle.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent charge = shadowOf(pay).getNextStartedActivityForResult().intent;
        WXPayEntryActivity plugIn = next(pay, WXPayEntryActivity.class);
        if (!alipay) {
            // Without the Alipay choice the plug-in loads the web cashier page, and its back
            // button leaves without paying.
            assertTrue(shadowOf((WebView) plugIn.findViewById(R.id.web_view)).getLastLoadedUrl().contains("/pay/cashier.html"));
            plugIn.findViewById(R.id.top_left_img).performClick();
        }
        Idle.until(plugIn::isFinishing);
        // The pay screen gets the plug-in's own result code and intent, which decide what happens
        // next.
        shadowOf(pay).receiveResult(charge, shadowOf(plugIn).getResultCode(), shadowOf(plugIn).getResultIntent());
        return pay;
    }

    private static int bookings() throws Exception {
        // Counts the account's bookings straight from the server, independent of any screen.
        return new JSONObject(Flow.post("/thxHis/api/health/yyghlist.do", "HOS_ID", "00001", "USER_ID", "1", "ID_CARD", ID_CARD))
                .getJSONArray("yyghlist").length();
    }

    @Test
    public void bookAndPay() throws Exception {
        logIn("1");
        int before = bookings();
        PayTask.setPaidForTest(true);
        PayDetailActivity pay = pay(slots(), true);
        // Once payment is reported as done, the pay screen books and then starts the result
        // screen.
        Idle.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        AppointResultAct result = next(pay, AppointResultAct.class);
        assertEquals("内科  王建国", text(result.getWindow().getDecorView(), R.id.tv_department_doctor));
        assertEquals("20元", text(result.getWindow().getDecorView(), R.id.tv_text_fee));
        // Exactly one new booking exists on the server.
        assertEquals(before + 1, bookings());
    }

    @Test
    public void unpaidBooksNothing() throws Exception {
        logIn("1");
        int before = bookings();
        PayDetailActivity pay = pay(slots(), false);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // a pay screen that claims success: selectPay.do finds the trade unpaid, nothing is booked
        Intent claim = new Intent().putExtra("norneren_result", "success").putExtra("norneren_msg", "支付成功");
        // The claim is addressed as if from the plug-in, so the pay screen treats it as the
        // plug-in's answer.
        shadowOf(pay).receiveResult(new Intent().setClassName(pay, WXPayEntryActivity.class.getName()), Activity.RESULT_OK, claim);
        // Waits a fixed 1.5 seconds, since when nothing happens there is no event to wait on; a
        // success would have shown up as a started activity.
        long end = System.currentTimeMillis() + 1500;
        Idle.until(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(before, bookings());
    }

    @Test
    public void backingOutWithNoAnswerKeepsThePayScreen() throws Exception {
        logIn("1");
        PayDetailActivity pay = pay(slots(), false);
        // A cancel without data must not move the pay screen on.
        shadowOf(pay).receiveResult(new Intent().setClassName(pay, WXPayEntryActivity.class.getName()), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void aPaidBookingThatTheHospitalRefusesShowsItsError() throws Exception {
        logIn("1");
        PayTask.setPaidForTest(true);
        PayDetailActivity pay = pay(slots(), true);
        try { // while paying, the slot's places are taken: yygh.do refuses the booking
            Intent slot = pay.getIntent();
            // Books the same slot directly for as long as the server answers status 0, so after
            // the loop no places are left when the pay screen's own booking arrives.
            while (Flow.post("/thxHis/api/health/yygh.do", "HOS_ID", "00001", "AM_EXPERT", "D001", "AM_DATE", slot.getStringExtra("rq"),
                    "AM_TIME", slot.getStringExtra("bc"), "USER_ID", "1", "ID_CARD", ID_CARD).contains("\"status\":\"0\"")) ;
            // The pay screen's booking then fails with the full-slot toast, and no result screen
            // is started.
            Flow.toasted("该时段已约满");
            assertNull(shadowOf(pay).getNextStartedActivity());
        } finally { // the slot free again for the other tests
            server.stop();
            server.start();
        }
    }

    @Test
    public void logInAndRealNameFirst() {
        DoctorDetailActivity host = slots();
        // With the stored password hash cleared, ordering is refused as not logged in and the
        // login screen is started.
        UserConfig.setUserPasswordMd5(host, "");
        row(host.findViewById(R.id.list_view), 0).findViewById(R.id.item_order).performClick();
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());
        started(host, LoginActivity.class);
        logIn("1");
        // Once logged in, clearing the his id makes the same click ask for real-name verification
        // instead.
        UserConfig.setHisId(host, "");
        row(host.findViewById(R.id.list_view), 0).findViewById(R.id.item_order).performClick();
        assertEquals("未实名认证，请先实名", ShadowToast.getTextOfLatestToast());
        started(host, NameAuthenticationActivity.class);
    }
}
