/*
 * Tests of the screens that list an account's patients: adding and removing them, choosing one for
 * a booking, the daily SMS code that gates the report list, and which screen each list opens with
 * which extras. Most start from account 1, the launcher's grid and a list activity built from the
 * intent the grid started; rows are read through the adapter and their buttons clicked directly.
 */
package com.valmelio.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.AddJZR;
import com.valmelio.ui.activity.AppointmentInfoActivity;
import com.valmelio.ui.activity.GetCodeActivity;
import com.valmelio.ui.activity.NoPayYiZhuActivity;
import com.valmelio.ui.activity.PatientListAct;
import com.valmelio.ui.activity.PatientVisitsActivity3;
import com.valmelio.ui.activity.PayRecordActivity;
import com.valmelio.ui.activity.ReportListActivity;
import com.valmelio.ui.activity.patientListActivity;
import com.valmelio.ui.activity.patientVisitsActivity;
import com.valmelio.ui.activity.patientVisitsActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.post;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.tap;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account's patients, and the daily code before reports. */
@RunWith(RobolectricTestRunner.class)
public class PatientsTest extends Screens {
    /**
     * Same yyyy-MM-dd form the app stores under nowDate in the "date" prefs once the code is
     * given, as the daily-code test waits for.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /** logged in as account "1", the daily code given today: the home grid's item opens the patient list */
    private static <T extends Activity> T patientList(int item, Class<T> type) {
        logIn("1");
        MainActivity home = home();
        // Marks the daily code as given today, then builds a fresh home so the tap goes straight
        // to the list instead of the code screen.
        home.getSharedPreferences("date", 0).edit().putString("nowDate", TODAY).commit();
        home = home();
        // Grid position 5 opens the report list, 6 the payment list and 4 the outpatient list.
        tap(home, item);
        return next(home, type);
    }

    @Test
    public void listAddAndRemovePatients() {
        PatientListAct list = patientList(5, PatientListAct.class);
        ListView rows = patients(list, 1);
        assertEquals("张明", text(row(rows, 0), R.id.patient_name));
        // Id card and phone come masked: the first 6 and last 4 digits of the card, the first 3
        // and last 4 of the phone.
        assertEquals("440101********1234", text(row(rows, 0), R.id.tvCard));
        assertEquals("138****0001", text(row(rows, 0), R.id.tvPhone));
        click(list, R.id.top_right_img);
        // The add screen is started for a result; its intent is popped here and used to build that
        // screen.
        ShadowActivity.IntentForResult toAdd = shadowOf(list).getNextStartedActivityForResult();
        AddJZR add = Robolectric.buildActivity(AddJZR.class, toAdd.intent).setup().get();
        type(add, R.id.et_real_name, "张小明");
        type(add, R.id.et_real_id_card, "440101201505051238");
        click(add, R.id.ll_sex1);
        type(add, R.id.et_real_phone, "13900000005");
        type(add, R.id.et_address, "广州市越秀区示例路1号");
        click(add, R.id.btn_save);
        toasted("添加成功");
        // Feeds the add screen's result code back to the list, with no data intent, before two
        // rows are expected.
        shadowOf(list).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), null);
        patients(list, 2);
        assertEquals("139****0005", text(row(rows, 1), R.id.tvPhone));
        row(rows, 1).findViewById(R.id.bt_delete).performClick();
        toasted("移除成功");
        // The row leaves the adapter once the removal reply is toasted, without a reload.
        assertEquals(1, rows.getAdapter().getCount());
        // A fresh list loads one patient, so the removal reached the server.
        patients(Robolectric.buildActivity(PatientListAct.class).setup().get(), 1);
    }

    /** each row's removal reply removes that row, however many removals are on their way */
    @Test
    public void twoRemovalsSentTogetherRemoveBothPatients() throws IOException {
        logIn("1");
        home();
        for (Class<? extends Activity> type : Arrays.asList(patientListActivity.class, patientVisitsActivity1.class)) {
            // Saves both patients straight to the server so the list opens with exactly these two,
            // whatever the previous pass removed.
            post("/thxHis/api/health/savejzr.do", "USER_FROM", "1", "HOS_ID", "00001", "ZSXM", "张明", "SFZH", "440101199001011234", "SJH", "13800000001");
            post("/thxHis/api/health/savejzr.do", "USER_FROM", "1", "HOS_ID", "00001", "ZSXM", "张小明", "SFZH", "440101201505051238", "SJH", "13900000005");
            ListView rows = patients(Robolectric.buildActivity(type).setup().get(), 2);
            // Both removals are sent before either reply is handled.
            row(rows, 0).findViewById(R.id.bt_delete).performClick();
            row(rows, 1).findViewById(R.id.bt_delete).performClick();
            Idle.until(() -> rows.getAdapter().getCount() == 0);
            // The server holding no patients shows each request named its own row's patient.
            assertTrue(post("/thxHis/api/health/jzrlist.do", "USER_ID", "1").contains("\"jzrlist\":[]"));
        }
    }

    @Test
    public void addPatientChecksItsFieldsInOrder() {
        logIn("1");
        AddJZR add = Robolectric.buildActivity(AddJZR.class).setup().get();
        // Each step fills fields[i] with steps[i][0], or taps the sex option when the field is
        // ll_sex1, then presses save and expects steps[i][1]; fields[0] is 0, so the first save
        // happens with nothing filled.
        String[][] steps = {{"", "请填写真实姓名"}, {"张小明", "请填写真实身份证号码"}, {"4401012015", "身份证格式不正确"},
                {"440101201505051238", "请选择性别"}, {"", "请填写真实手机号码"}, {"13900000005", "请填写联系地址"}};
        // Trace: step 2 types a 10-digit card and gets the format error, step 3 types the full
        // card into the same field and moves on to the missing sex, and step 4's empty text is
        // never typed.
        int[] fields = {0, R.id.et_real_name, R.id.et_real_id_card, R.id.et_real_id_card, R.id.ll_sex1, R.id.et_real_phone};
        for (int i = 0; i < steps.length; i++) {
            if (fields[i] == R.id.ll_sex1) click(add, fields[i]);
            else if (fields[i] != 0) type(add, fields[i], steps[i][0]);
            click(add, R.id.btn_save);
            assertEquals(steps[i][1], toast());
        }
        // No step completes the form, so the screen stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void theChosenPatientComesBackToTheBookingScreen() {
        logIn("1");
        home();
        AppointmentInfoActivity booking = Robolectric.buildActivity(AppointmentInfoActivity.class).setup().get();
        // The patient field opens the choosing list for a result.
        click(booking, R.id.jzr_list);
        ShadowActivity.IntentForResult toList = shadowOf(booking).getNextStartedActivityForResult();
        patientListActivity list = Robolectric.buildActivity(patientListActivity.class, toList.intent).setup().get();
        // Tapping a row's content sets the result, carrying card, his id and hospital id.
        row(patients(list, 1), 0).findViewById(R.id.ll_content).performClick();
        Intent chosen = shadowOf(list).getResultIntent();
        assertEquals("440101199001011234", chosen.getStringExtra("card"));
        assertEquals("H0001", chosen.getStringExtra("his_id"));
        assertEquals("00001", chosen.getStringExtra("hos_id"));
        // The booking screen gets the list's own result code and intent, as the framework would
        // deliver them.
        shadowOf(booking).receiveResult(toList.intent, shadowOf(list).getResultCode(), chosen);
        assertEquals("张明", text(booking, R.id.jzr));
        click(booking, R.id.jzr_list);
        toList = shadowOf(booking).getNextStartedActivityForResult();
        list = Robolectric.buildActivity(patientListActivity.class, toList.intent).setup().get();
        // Leaving the list by its back image hands back whatever result it set, and the booking
        // screen then asks for a patient to be chosen.
        click(list, R.id.top_left_img);
        shadowOf(booking).receiveResult(toList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("请选择就诊人", toast());
    }

    @Test
    public void theDailyCodeOpensTheReportPatientListForTheRestOfTheDay() {
        logIn("1");
        MainActivity home = home();
        // Without today's code, position 5 opens the code screen instead of the list.
        tap(home, 5);
        GetCodeActivity getCode = next(home, GetCodeActivity.class);
        assertEquals("13800000001", text(getCode, R.id.et_phone));
        click(getCode, R.id.btn_get_code);
        String code = smsCode("13800000001");
        // A wrong code is refused before the right one is tried.
        type(getCode, R.id.et_code, "000000");
        click(getCode, R.id.btn_next);
        assertEquals("验证码错误", toast());
        type(getCode, R.id.et_code, code);
        click(getCode, R.id.btn_next);
        started(getCode, PatientListAct.class);
        // Passing the code stores today's date, so a new home built later that day skips the code
        // screen.
        Idle.until(() -> TODAY.equals(home.getSharedPreferences("date", 0).getString("nowDate", "")));
        MainActivity again = home();
        tap(again, 5);
        started(again, PatientListAct.class);
    }

    @Test
    public void aReportPatientOpensItsReports() {
        PatientListAct list = patientList(5, PatientListAct.class);
        row(patients(list, 1), 0).findViewById(R.id.ll_content).performClick();
        Intent reports = started(list, ReportListActivity.class);
        assertEquals("H0001", reports.getStringExtra("his_id"));
        assertEquals("00001", reports.getStringExtra("hos_id"));
    }

    @Test
    public void thePaymentAndOutpatientPatientListsOpenTheirScreens() {
        patientVisitsActivity payments = patientList(6, patientVisitsActivity.class);
        row(patients(payments, 1), 0).findViewById(R.id.ll_content).performClick();
        // Payment rows pass the user id and id card as well as his id and hospital id.
        Intent records = started(payments, PayRecordActivity.class);
        assertEquals("00001", records.getStringExtra("hos_id"));
        assertEquals("1", records.getStringExtra("user_id"));
        assertEquals("H0001", records.getStringExtra("his_id"));
        assertEquals("440101199001011234", records.getStringExtra("id_card"));
        PatientVisitsActivity3 outpatient = patientList(4, PatientVisitsActivity3.class);
        row(patients(outpatient, 1), 0).findViewById(R.id.ll_content).performClick();
        // Outpatient rows open NoPayYiZhuActivity with id card, his id and hospital id.
        Intent orders = started(outpatient, NoPayYiZhuActivity.class);
        assertEquals("440101199001011234", orders.getStringExtra("id_card"));
        assertEquals("H0001", orders.getStringExtra("his_id"));
        assertEquals("00001", orders.getStringExtra("hos_id"));
    }
}
