package com.valmelio.appoint;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.App;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.activity.DoctorschedulingActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.valmelio.Flow.home;
import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Departments and doctors, the weekly schedule, a doctor's detail with his slots. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @After
    public void closeProgressDialog() {
        App.stopProgressDialog(); // a static: one a request left open would be shown again by the next test
    }

    @Test
    public void chooseDepartmentAndDoctor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> HealthFragment.getHosID() != null);
        main.findViewById(R.id.service_view).performClick();
        Idle.until(() -> main.findViewById(R.id.fl) != null);
        main.findViewById(R.id.fl).performClick();
        started(main, Appintment_DepartmentSelActivity.class);
        ((GridView) main.findViewById(R.id.column_grid)).performItemClick(null, 2, 2);
        Appintment_DepartmentSelActivity sel = next(main, Appintment_DepartmentSelActivity.class);
        ListView offices = sel.findViewById(R.id.left_list_view);
        ListView doctors = sel.findViewById(R.id.doctor_list);
        Idle.until(() -> doctors.getAdapter() != null);
        assertEquals(4, offices.getAdapter().getCount());
        assertEquals("王建国", text(row(doctors, 0), R.id.doctor_name));
        assertEquals("主任医师", text(row(doctors, 0), R.id.doctor_zy));
        assertTrue(text(sel.getWindow().getDecorView(), R.id.right_view1).startsWith("内科诊治"));
        TextView unfolded = sel.findViewById(R.id.unfolded);
        unfolded.performClick();
        assertEquals("收起", unfolded.getText().toString());
        assertEquals(View.VISIBLE, sel.findViewById(R.id.right_view2).getVisibility());

        offices.performItemClick(null, 1, 1);
        Idle.until(() -> text(row(doctors, 0), R.id.doctor_name).equals("陈志强"));
        assertTrue(text(sel.getWindow().getDecorView(), R.id.right_view2).startsWith("外科开展"));
        doctors.performItemClick(null, 0, 0);
        Intent detail = started(sel, DoctorDetailActivity.class);
        assertEquals("D003", detail.getStringExtra("doctor_id"));
        assertEquals("00001", detail.getStringExtra("HOS_ID"));
        assertEquals("02", detail.getStringExtra("office_id"));

        offices.performItemClick(null, 3, 3); // 眼科 has no doctors
        Idle.until(() -> sel.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedDoctorListKeepsWhatItsRowsOpen() throws Exception {
        home();
        Appintment_DepartmentSelActivity sel = Robolectric.buildActivity(Appintment_DepartmentSelActivity.class).setup().get();
        ListView doctors = sel.findViewById(R.id.doctor_list);
        Idle.until(() -> doctors.getAdapter() != null);
        Screens.answer(sel, "requestDoctor", "{\"status\":\"-1\",\"error\":\"查询失败\"}");
        doctors.performItemClick(null, 0, 0);
        assertEquals("D001", started(sel, DoctorDetailActivity.class).getStringExtra("doctor_id"));
    }

    @Test
    public void weeklySchedule() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorschedulingActivity.class)
                .putExtra("hos_id", "00001").putExtra("OFFICE_ID", "02");
        DoctorschedulingActivity a = Robolectric.buildActivity(DoctorschedulingActivity.class, intent).setup().get();
        // 外科: 陈志强 on Monday afternoons and Thursday mornings, a shift with no doctor on Saturday mornings
        ListView mondayAfternoon = cell(a, 1, 2);
        Idle.until(() -> mondayAfternoon.getAdapter() != null);
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy/MM/dd")), text(a.getWindow().getDecorView(), R.id.tv_1_1));
        assertEquals("陈志强", text(row(mondayAfternoon, 0), R.id.bt_doc));
        assertEquals("陈志强", text(row(cell(a, 4, 1), 0), R.id.bt_doc));
        assertEquals("无号", text(row(cell(a, 6, 1), 0), R.id.bt_doc));
        assertNull(cell(a, 7, 1).getAdapter());
        assertNull(cell(a, 1, 1).getAdapter());

        row(mondayAfternoon, 0).findViewById(R.id.bt_doc).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("D003", detail.getStringExtra("doctor_id"));
        assertEquals("00001", detail.getStringExtra("HOS_ID"));
    }

    /** the cell of a weekday (1 Monday .. 7 Sunday) in the seven days from today: shift 1 上午, 2 下午 */
    private static ListView cell(DoctorschedulingActivity a, int weekday, int shift) {
        int day = (weekday - LocalDate.now().getDayOfWeek().getValue() + 7) % 7;
        return a.findViewById(a.getResources().getIdentifier("lv_" + (2 * day + shift), "id", a.getPackageName()));
    }

    @Test
    public void doctorDetailWithSlots() {
        logIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "D001").putExtra("HOS_ID", "00001").putExtra("office_id", "01");
        ActivityController<DoctorDetailActivity> controller = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup();
        DoctorDetailActivity a = controller.get();
        View screen = a.getWindow().getDecorView();
        Idle.until(() -> text(screen, R.id.doctor_name).equals("王建国") && !text(screen, R.id.good_detail).isEmpty());
        assertEquals("主任医师", text(screen, R.id.doctor_level));
        assertEquals("关注", text(screen, R.id.concern));
        assertEquals("内科", text(screen, R.id.department));
        assertEquals("高血压、冠心病、心力衰竭", text(screen, R.id.good_detail));
        assertTrue(text(screen, R.id.intro_detail).startsWith("从事内科临床工作"));

        a.findViewById(R.id.tabs_right_layout).performClick();
        Idle.until(() -> a.findViewById(R.id.list_view) != null && ((ListView) a.findViewById(R.id.list_view)).getAdapter() != null
                && !text(screen, R.id.guize_yy).isEmpty());
        ListView slots = a.findViewById(R.id.list_view);
        assertEquals(3, slots.getAdapter().getCount()); // Monday and Friday mornings, Wednesday afternoons
        String previous = "";
        for (int i = 0; i < 3; i++) {
            String date = text(row(slots, i), R.id.item_date);
            assertTrue(date.compareTo(previous) > 0);
            previous = date;
            assertEquals("专家门诊  20元", text(row(slots, i), R.id.item_fee));
        }
        assertTrue(text(screen, R.id.guize_yy).contains("可预约当天起7天内的号源"));
        assertEquals("内科", text(screen, R.id.doctor_ks));

        // back from another screen: the two tabs are not added again
        controller.pause().stop().restart().resume();
        assertEquals(2, a.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void turnedDoctorDetailKeepsOneTab() {
        logIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "D001").putExtra("HOS_ID", "00001").putExtra("office_id", "01");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().recreate().get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
    }
}
