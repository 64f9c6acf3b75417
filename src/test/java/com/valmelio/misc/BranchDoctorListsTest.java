/*
 * Robolectric tests of branch, department and doctor list screens built directly from an intent.
 * Before each test MiscFlow.home logs account 1 in and sets the home hospital. Each list is read
 * through rows, which waits for at least one row, and text builds a fresh row view to read one
 * field. A tap that opens a screen is checked either by building that screen with Flow.next or
 * only by the intent Flow.started returns.
 */
package com.valmelio.misc;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.appoint.Screens;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.activity.Appintment_BranchListActivity;
import com.valmelio.ui.activity.Appintment_DepartmentSelActivity;
import com.valmelio.ui.activity.Appintment_DoctorListActivity;
import com.valmelio.ui.activity.BranchListActivity;
import com.valmelio.ui.activity.DepartmentSelActivity;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.activity.DoctorListActivity;
import com.valmelio.ui.activity.DoctorschedulingActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The branch and doctor lists that nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class BranchDoctorListsTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    /**
     * Runs before each test, so every screen starts with the same account and hospital.
     */
    @Before
    public void home() {
        MiscFlow.home();
    }

    private static ListAdapter rows(ListView list) {
        // Only a list with at least one row passes this wait.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list.getAdapter();
    }

    private static String text(ListView list, int position, int id) {
        // A null convert view makes the adapter build a new row, read without the list having laid
        // it out.
        return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** the doctor's detail screen once its answer has come */
    private static String detailName(DoctorDetailActivity detail) {
        TextView name = detail.findViewById(R.id.doctor_name);
        // The name stays empty until the answer arrives, so non-empty text means the detail has
        // loaded.
        Idle.until(() -> name.getText().length() > 0);
        return name.getText().toString();
    }

    @Test
    public void aBranchShowsItsDepartmentsAndDoctors() throws Exception {
        BranchListActivity branches = MiscFlow.start(BranchListActivity.class, new Intent());
        ListView list = branches.findViewById(R.id.list_view);
        assertEquals("示例第一人民医院东院", text(list, 0, R.id.branch_name));
        // The first branch has id 00003, which the department screen receives as branchId.
        list.performItemClick(null, 0, 0);

        DepartmentSelActivity departments = Flow.next(branches, DepartmentSelActivity.class);
        assertEquals("00003", departments.getIntent().getStringExtra("branchId"));
        ListView left = departments.findViewById(R.id.left_list_view);
        assertEquals("全科", text(left, 0, R.id.department_name));
        ListView doctors = departments.findViewById(R.id.doctor_list);
        assertEquals("周文", text(doctors, 0, R.id.doctor_name));
        // Tapping the first department shows its description on the right.
        left.performItemClick(null, 0, 0);
        assertEquals("东院全科门诊诊治常见病、多发病，负责慢病随访和健康体检。",
                ((TextView) departments.findViewById(R.id.right_view1)).getText().toString());
        doctors.performItemClick(null, 0, 0);
        assertEquals("周文", detailName(Flow.next(departments, DoctorDetailActivity.class)));

        // The booking branch list must pass the same branch id to its department screen; only the
        // started intent is checked.
        Appintment_BranchListActivity booking = MiscFlow.start(Appintment_BranchListActivity.class, new Intent());
        ListView branchRows = booking.findViewById(R.id.list_view);
        rows(branchRows);
        branchRows.performItemClick(null, 0, 0);
        Intent next = Flow.started(booking, Appintment_DepartmentSelActivity.class);
        assertEquals("00003", next.getStringExtra("branchId"));
    }

    @Test
    public void aDepartmentPageBeforeAndAfterARowIsTapped() throws Exception {
        DepartmentSelActivity departments = MiscFlow.start(DepartmentSelActivity.class, new Intent().putExtra("branchId", "00001"));
        ListView left = departments.findViewById(R.id.left_list_view);
        ListView doctors = departments.findViewById(R.id.doctor_list);
        rows(left);
        Idle.until(() -> doctors.getAdapter() != null);
        departments.findViewById(R.id.bt).performClick(); // the first department is highlighted and described
        assertEquals("01", Flow.started(departments, DoctorschedulingActivity.class).getStringExtra("OFFICE_ID"));

        // Department row 1 brings its own doctors.
        left.performItemClick(null, 1, 1);
        assertEquals("陈志强", text(doctors, 0, R.id.doctor_name));
        // After a doctor answer with status -1, tapping the doctor must still open the detail for
        // D003.
        Screens.answer(departments, "requestDoctor", "{\"status\":\"-1\",\"error\":\"查询失败\"}");
        doctors.performItemClick(null, 0, 0);
        assertEquals("D003", Flow.started(departments, DoctorDetailActivity.class).getStringExtra("doctor_id"));
    }

    @Test
    public void aDepartmentsDoctorListOpensTheDoctor() throws Exception {
        Intent intent = new Intent().putExtra("branchId", "00001").putExtra("departmentId", "01");
        DoctorListActivity doctors = MiscFlow.start(DoctorListActivity.class, intent);
        ListView list = doctors.findViewById(R.id.list_view);
        assertEquals("王建国", text(list, 0, R.id.doctor_name));
        assertEquals("李秀英", text(list, 1, R.id.doctor_name));
        // Position 1 is the second doctor, and the detail must load that doctor.
        list.performItemClick(null, 1, 1);
        assertEquals("李秀英", detailName(Flow.next(doctors, DoctorDetailActivity.class)));
    }

    @Test
    public void theDoctorTabsListTheDoctorsAndTheirSchedule() throws Exception {
        Intent intent = new Intent().putExtra("branchId", "00001").putExtra("departmentId", "01");
        Appintment_DoctorListActivity tabs = MiscFlow.start(Appintment_DoctorListActivity.class, intent);
        // At first the doctor tab is the only fragment; the schedule tab is added when the right
        // tab is clicked.
        Fragment doctorTab = tabs.getSupportFragmentManager().getFragments().get(0);
        ListView doctors = doctorTab.getView().findViewById(R.id.list_view);
        assertEquals("王建国", text(doctors, 0, R.id.doctor_name));
        doctors.performItemClick(null, 0, 0);
        assertEquals("王建国", detailName(Flow.next(tabs, DoctorDetailActivity.class)));

        tabs.findViewById(R.id.tabs_right_layout).performClick();
        Idle.until(() -> tabs.getSupportFragmentManager().getFragments().size() == 2);
        Fragment scheduleTab = tabs.getSupportFragmentManager().getFragments().get(1);
        // The doctor tab is hidden by making its view gone, not by removing it.
        assertEquals(View.GONE, doctorTab.getView().getVisibility());
        ListView schedule = scheduleTab.getView().findViewById(R.id.list_view);
        // The schedule for department 01 has six rows.
        assertEquals(6, rows(schedule).getCount());
    }

    @Test
    public void theDoctorTabsTurnedKeepOneList() {
        Intent intent = new Intent().putExtra("branchId", "00001").putExtra("departmentId", "01");
        // After setup and recreate there must still be one fragment, not a restored one plus a new
        // one.
        Appintment_DoctorListActivity tabs = Robolectric.buildActivity(Appintment_DoctorListActivity.class, intent).setup().recreate().get();
        assertEquals(1, tabs.getSupportFragmentManager().getFragments().size());
    }
}
