/*
 * Exercises patient screens that are started directly rather than reached from the app: two
 * patient lists and the tabbed payment screen. Each test calls MiscFlow.home() first, starts the
 * activity through MiscFlow.start, and waits with Idle.until for adapters that StandInServer
 * fills. The rows, names and URLs asserted here all come from that server's data for hospital
 * 00001 and patient H0001. The page helper switches a tab on the payment screen and returns the
 * fragment view that the later lookups search.
 */
package com.valmelio.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.activity.ChaXunBaoGaoDanActivity;
import com.valmelio.ui.activity.RegisteredParticularsActivity;
import com.valmelio.ui.activity.paitentInformationActivity;
import com.valmelio.ui.activity.patientVisitsActivity1;
import com.valmelio.ui.activity.patientVisitsActivity2;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens of a patient that nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    /**
     * One server serves every test of the class: as a ClassRule it starts before the first test
     * and stops after the last.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void bothPatientListsOpenTheRecordsPageOfTheTappedPatient() throws Exception {
        MiscFlow.home();
        // Both list activities go through the same steps, so both must use the same ids (patient,
        // patient_name, ll_content) and must lead to the same records screen.
        for (Class<? extends Activity> cls : Arrays.asList(patientVisitsActivity1.class, patientVisitsActivity2.class)) {
            Activity list = MiscFlow.start(cls, new Intent());
            ListView patients = list.findViewById(R.id.patient);
            // The list fills asynchronously; waiting for a non-empty adapter keeps getView(0) from
            // running on an empty list.
            Idle.until(() -> patients.getAdapter() != null && patients.getAdapter().getCount() > 0);
            TextView name = patients.getAdapter().getView(0, null, patients).findViewById(R.id.patient_name);
            assertEquals("张明", name.getText().toString());
            // The tap goes to ll_content inside a freshly built row view, not to the ListView
            // item, so the handler must sit on that inner layout.
            patients.getAdapter().getView(0, null, patients).findViewById(R.id.ll_content).performClick();

            ChaXunBaoGaoDanActivity records = Flow.next(list, ChaXunBaoGaoDanActivity.class);
            assertEquals("查询报告单", ((TextView) records.findViewById(R.id.title_text)).getText().toString());
            WebView page = records.findViewById(R.id.webView);
            // Only the end of the URL is checked, so the server address can change while the
            // hospital and patient ids from the tapped row are still verified.
            assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("getLabReport.do?HOS_ID=00001&&PATIENT_ID=H0001"));
        }
    }

    /** the shown page's view, after tapping the tab with the given id */
    private static View page(paitentInformationActivity screen, int tab, int item) {
        screen.findViewById(tab).performClick();
        // The condition is already true, so the call is used only to let queued work run; this
        // lets the tab click take effect before the pager is read.
        Idle.until(() -> true);
        ViewPager pager = screen.findViewById(R.id.vp_patient);
        // Checking the current index proves that the tab id maps to that page before the page's
        // view is searched.
        assertEquals(item, pager.getCurrentItem());
        // The fragment returned for the index must be the one on screen, or getView() would not
        // yield the list searched by the callers.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(item).getView();
    }

    @Test
    public void thePaymentScreenShowsTheBookingsTechnicianBookingsAndPaidOrdersOfThePatient() {
        MiscFlow.home();
        // The screen queries the server with these extras: id card, hospital, account and HIS id.
        Intent intent = new Intent().putExtra("id_card", "440101199001011234").putExtra("hos_id", "00001")
                .putExtra("user_id", "1").putExtra("his_id", "H0001");
        paitentInformationActivity screen = MiscFlow.start(paitentInformationActivity.class, intent);
        assertEquals("支付缴费", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // getIdCard is static, so the id card is held at class level and not per screen instance.
        assertEquals("440101199001011234", paitentInformationActivity.getIdCard());

        ListView bookings = page(screen, R.id.regiest_info, 0).findViewById(R.id.registere);
        Idle.until(() -> bookings.getAdapter() != null);
        assertEquals(1 + 3, bookings.getAdapter().getCount());
        // Row 1 is clicked, and the particulars screen must receive that row's doctor name.
        bookings.performItemClick(null, 1, 1);
        Intent particulars = Flow.started(screen, RegisteredParticularsActivity.class);
        assertEquals("陈志强", particulars.getStringExtra("doc_name"));

        ListView technicians = page(screen, R.id.hospital_info, 1).findViewById(R.id.YYXX_list);
        // This tab's adapter exists before its data arrives, so the wait is on the exact row count
        // and not on the adapter being set.
        Idle.until(() -> technicians.getAdapter().getCount() == 2);
        assertEquals("陈伟", ((TextView) technicians.getAdapter().getView(0, null, technicians).findViewById(R.id.tech_na))
                .getText().toString());

        View paid = page(screen, R.id.hospital_pay_list, 2);
        RecyclerView orders = paid.findViewById(R.id.lv_pay_yizhu);
        Idle.until(() -> orders.getAdapter() != null);
        assertEquals(1, orders.getAdapter().getItemCount());
        // With one paid order loaded, the tv_yzpay empty text stays hidden; OutpatientPayTest
        // shows the same id becoming visible for a patient with no orders.
        assertEquals(View.GONE, paid.findViewById(R.id.tv_yzpay).getVisibility());
    }
}
