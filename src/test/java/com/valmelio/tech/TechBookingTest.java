/*
 * Exercises technician booking, rating and the booking records against the StandInServer, which
 * the base class restarts before each test, so bookings from one test never show up in another.
 * The first test walks the whole flow from the home grid to the confirmation. It then rebuilds the
 * schedule from the same intent to see the slot taken. The other tests build single screens
 * directly with the extras a caller would pass, or seed server data with post(). The slot helper
 * waits for a schedule row. The choosePatient helper drives the patient picker and hands its
 * result back by hand, because Robolectric does not carry results between activities built
 * separately.
 */
package com.valmelio.tech;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.PayRecordActivity;
import com.valmelio.ui.activity.TeacherRecordActivity;
import com.valmelio.ui.activity.TechLeiBieActivity;
import com.valmelio.ui.activity.TechianDetailActivity;
import com.valmelio.ui.activity.TechnicianAppointmentActivity;
import com.valmelio.ui.activity.appointment_info_list;
import com.valmelio.ui.activity.evaluateActivity;
import com.valmelio.ui.activity.patientListActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.valmelio.Flow.home;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.post;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a technician, rate one, see and cancel the bookings. */
@RunWith(RobolectricTestRunner.class)
public class TechBookingTest extends TechScreens {
    /**
     * Fixed when the class loads, in the yyyy/MM/dd form the schedule shows; slot row 1 is
     * expected to carry this date.
     */
    private static final String TOMORROW = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));

    @Test
    public void bookATechnicianFromTheHomeGrid() {
        MainActivity home = home();
        gridEntry(home, "技师预约");
        TechLeiBieActivity types = next(home, TechLeiBieActivity.class);
        ListView typeList = types.findViewById(R.id.thec_list);
        // Two technician types must be listed; the first row's ll_liliao area carries the click.
        rows(typeList, 2);
        assertEquals("推拿按摩", text(row(typeList, 0), R.id.lb_name));
        row(typeList, 0).findViewById(R.id.ll_liliao).performClick();
        TechnicianAppointmentActivity technicians = next(types, TechnicianAppointmentActivity.class);
        ListView techList = technicians.findViewById(R.id.technician_list);
        rows(techList, 2);
        assertEquals("李康", text(row(techList, 0), R.id.doctor_name));
        // performItemClick with a null view still calls the list's OnItemClickListener for
        // position 0.
        techList.performItemClick(null, 0, 0);
        TechianDetailActivity detail = next(technicians, TechianDetailActivity.class);
        // Position 0 is the schedule's head row, so position 1 is the first slot, which is
        // expected to be tomorrow's.
        View slot = slot(detail, 1);
        assertEquals(TOMORROW, text(slot, R.id.time_sw));
        assertTrue(slot.findViewById(R.id.yy_sw).isClickable());
        slot.findViewById(R.id.yy_sw).performClick();
        appointment_info_list confirm = next(detail, appointment_info_list.class);
        // The confirmation screen joins the slot's date and time span with a single space.
        assertEquals(TOMORROW + " 08:30-09:30", text(confirm, R.id.time_tv1));
        choosePatient(confirm, 0);
        confirm.findViewById(R.id.tj1).performClick();
        // The toast is read only once the screen is finishing, so by then the booking reply has
        // been handled.
        Idle.until(confirm::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        started(confirm, MainActivity.class);
        // the slot had one place: the schedule now shows it taken
        TechianDetailActivity again = Robolectric.buildActivity(TechianDetailActivity.class, detail.getIntent()).setup().get();
        assertFalse(slot(again, 1).findViewById(R.id.yy_sw).isClickable());
    }

    /** a short screen, where the schedule scrolls: back from the booking screen, it scrolls before the new reply */
    @Test
    @Config(qualifiers = "h330dp")
    public void theScheduleScrollsOnReturnFromBooking() {
        // The home screen is built first, as in the other tests, though its activity is not used
        // here.
        home();
        ActivityController<TechianDetailActivity> screen = Robolectric.buildActivity(TechianDetailActivity.class, new Intent()
                .putExtra("NAME", "李康").putExtra("ID", "T001").putExtra("type_id", "1").putExtra("type_name", "推拿按摩")).setup();
        slot(screen.get(), 1).findViewById(R.id.yy_sw).performClick();
        // Walks the screen through the return from the booking screen; at the h330dp height the
        // list is short enough that the scroll below has room to move.
        screen.pause().stop().restart().start().resume();
        ((RecyclerView) screen.get().findViewById(R.id.thechian_detail_recyclerView)).scrollBy(0, 300);
        // Row 1 must still show tomorrow after the return and the scroll.
        assertEquals(TOMORROW, text(slot(screen.get(), 1), R.id.time_sw));
    }

    @Test
    public void onlyInpatientsMayBookATechnician() throws Exception {
        // Adds a second patient for account 1 before any screen starts, so the picker lists it at
        // position 1. This patient is not an inpatient, and the booking below is rejected for that
        // reason.
        post("/thxHis/api/health/savejzr.do", "USER_FROM", "1", "HOS_ID", "00001", "ZSXM", "李华", "XB", "女",
                "SFZH", "440101199202021236", "SJH", "13800000009", "LXDZ", "广州市示例路9号", "CSRQ", "1992/02/02");
        home();
        // Built directly with the extras a schedule slot would carry, so no schedule is fetched.
        appointment_info_list confirm = Robolectric.buildActivity(appointment_info_list.class, new Intent()
                .putExtra("NAME", "李康").putExtra("ID", "T001-x").putExtra("TIME_SPACE", "08:30-09:30")
                .putExtra("CREATE_DATE", TOMORROW).putExtra("DOC_ID", "T001")).setup().get();
        confirm.findViewById(R.id.tj1).performClick();
        // With no patient chosen, the toast is read at once, with no wait.
        assertEquals("请选择预约人", ShadowToast.getTextOfLatestToast());
        choosePatient(confirm, 1);
        confirm.findViewById(R.id.tj1).performClick();
        toasted("该就诊人不是住院病人");
        // After the rejection the chosen patient is cleared and the screen stays open.
        assertEquals("", text(confirm, R.id.jzr1));
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void rateATechnician() {
        home();
        // The hospital is set on a new fragment instance, and the technician list still sees it,
        // as the extra checked below shows.
        new HealthFragment().setHosID("00002"); // 示例中医院 chosen
        TechnicianAppointmentActivity technicians = Robolectric.buildActivity(TechnicianAppointmentActivity.class, new Intent()
                .putExtra("id", "3").putExtra("type_name", "中医艾灸")).setup().get();
        ListView techList = technicians.findViewById(R.id.technician_list);
        // Type 3 at hospital 00002 is expected to list exactly one technician.
        rows(techList, 1);
        techList.performItemClick(null, 0, 0);
        // The chosen hospital's id must travel in the intent to the detail screen.
        assertEquals("00002", shadowOf(technicians).peekNextStartedActivity().getStringExtra("HOS_ID"));
        TechianDetailActivity detail = next(technicians, TechianDetailActivity.class);
        // Only waits for the schedule's head row, so the screen is loaded before the rate button
        // is tapped.
        slot(detail, 0);
        detail.findViewById(R.id.thech_evaluate).performClick();
        assertEquals("T004", shadowOf(detail).peekNextStartedActivity().getStringExtra("JSID"));
        evaluateActivity rate = next(detail, evaluateActivity.class);
        ((EditText) rate.findViewById(R.id.evaluate_et)).setText("手法专业，腰痛好多了");
        rate.findViewById(R.id.submit).performClick();
        Idle.until(rate::isFinishing);
        assertEquals("谢谢您宝贵的意见", ShadowToast.getTextOfLatestToast());
        // server.ratings holds each rating the server received; the first must carry hospital
        // 00002.
        assertEquals("00002", server.ratings.get(0).get("HOS_ID"));
    }

    @Test
    public void myTechnicianBookingsAndCancellingOne() throws Exception {
        // Takes the first real slot of technician T003, type 2, so the booking below uses a slot
        // id, date and span the server knows.
        JSONObject slot = new JSONObject(post("/thxHis/api/health/pblistTechnician.do", "HOS_ID", "00001", "DOC_ID", "T003",
                "TYPE_ID", "2")).getJSONArray("pblist").getJSONObject(0);
        // Books that slot for account 1 through the API instead of the screens, which leaves one
        // pending booking to list.
        post("/thxHis/api/health/yyghTechnician.do", "HOS_ID", "00001", "ID_CARD", "440101199001011234", "USER_ID", "1",
                "AM_DATE", slot.getString("DATE_SPACE"), "AM_TIME", slot.getString("TIME_SPACE"), "AM_TYPE", "针灸师",
                "AM_EXPERT", "T003", "DOC_TYPE_ID", "2", "PAY_STATUS", "0", "PAY_TYPE", "wx", "AM_CODE", slot.getString("ID"));
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class, new Intent()
                .putExtra("hos_id", "00001").putExtra("his_id", "H0001").putExtra("id_card", "440101199001011234")).setup().get();
        records.findViewById(R.id.recordRL2).performClick();
        TeacherRecordActivity mine = next(records, TeacherRecordActivity.class);
        ListView list = mine.findViewById(R.id.YYXX_list);
        rows(list, 3);
        String[] statuses = {"已过期", "审核失败", "待审核"};
        // Only row 2, the booking just made, may be cancelled; the two rows above it must have an
        // unclickable cancel.
        for (int i = 0; i < 3; i++) {
            assertEquals(statuses[i], text(row(list, i), R.id.tech_status));
            assertEquals(i == 2, row(list, i).findViewById(R.id.cancelTV).isClickable());
        }
        assertEquals("陈伟", text(row(list, 2), R.id.tech_na));
        assertEquals(slot.getString("DATE_SPACE"), text(row(list, 2), R.id.tech_date));
        row(list, 2).findViewById(R.id.cancelTV).performClick();
        // Waits for the cancel reply to change the row's status, then checks that cancelling is
        // switched off.
        Idle.until(() -> "已取消预约".equals(text(row(list, 2), R.id.tech_status)));
        assertFalse(row(list, 2).findViewById(R.id.cancelTV).isClickable());
    }

    /** the schedule's row at that adapter position (0 is the head), once shown */
    private static View slot(TechianDetailActivity detail, int position) {
        RecyclerView rv = detail.findViewById(R.id.thechian_detail_recyclerView);
        // Holders exist only for laid-out rows, so this wait also covers the schedule's reply from
        // the server.
        Idle.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** taps 就诊人 on the booking screen, the patient's row on the list it opens, and hands the choice back */
    private static void choosePatient(appointment_info_list confirm, int position) {
        confirm.findViewById(R.id.jzr_list1).performClick();
        // The request intent is kept before the picker is built, so the result can be delivered
        // against that request.
        Intent asked = shadowOf(confirm).peekNextStartedActivity();
        patientListActivity picker = next(confirm, patientListActivity.class);
        ListView patients = picker.findViewById(R.id.patient);
        // Waits until the picker's list has a row at that position.
        Idle.until(() -> patients.getAdapter() != null && patients.getAdapter().getCount() > position);
        row(patients, position).findViewById(R.id.ll_content).performClick();
        // receiveResult passes the picker's result code and intent to the booking screen's
        // onActivityResult.
        shadowOf(confirm).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
