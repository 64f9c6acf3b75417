/*
 * Drives the report screens under Robolectric against the shared StandInServer. The first test
 * goes from the home grid through the patient list and the report list to the PDF screen. The
 * second opens a report number the server has no report for. The third opens the web report page
 * and then its medical record tab. Each step peeks at the intent a screen started before the next
 * screen is built, so the test can check what was sent as well as what is shown. The PDF test
 * compares the cached download byte for byte with the server's file for the same SampleID.
 */
package com.valmelio.tech;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.ChaXunBaoGaoDanActivity;
import com.valmelio.ui.activity.PatientListAct;
import com.valmelio.ui.activity.ReportListActivity;
import com.valmelio.webFile.FileDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Scanner;

import static org.junit.Assert.assertArrayEquals;
import static com.valmelio.Flow.home;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lab report list with a report's PDF; the report and medical record pages. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest extends TechScreens {

    @Test
    public void openALabReportFromThePatientsReportList() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // today's SMS check passed (the home screen then opens the patient list rather than GetCodeActivity)
        c.getSharedPreferences("date", Context.MODE_PRIVATE).edit().putString("nowDate", LocalDate.now().toString()).commit();
        // commit() writes the preference synchronously, so the date is stored before home() builds
        // MainActivity.
        MainActivity home = home();
        gridEntry(home, "查询报告单");
        PatientListAct patients = next(home, PatientListAct.class);
        ListView patientList = patients.findViewById(R.id.patient);
        // The wait ends only when the list holds exactly one patient row.
        rows(patientList, 1);
        row(patientList, 0).findViewById(R.id.ll_content).performClick();
        ReportListActivity reports = next(patients, ReportListActivity.class);
        RecyclerView list = reports.findViewById(R.id.rv_content);
        // RecyclerView has holders only for rows it has laid out, so the test waits for position 1
        // before reading the second row's time and name.
        Idle.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("2025-12-03 08:20:05", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_report_time));
        assertEquals("肝功能检查", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_report_name));
        // Row 0 is a different report from the one checked above, and its SampleID is the one the
        // PDF screen downloads.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Peeking, unlike getNextStartedActivity, leaves the intent in the queue.
        Intent show = shadowOf(reports).peekNextStartedActivity();
        assertEquals("25120210", show.getStringExtra("SampleID"));
        FileDisplayActivity pdf = next(reports, FileDisplayActivity.class);
        File cached = new File(pdf.getCacheDir(), "report.pdf");
        try {
            // The catch lets the test go on to the byte comparison when rendering throws during
            // the wait.
            Idle.until(cached::exists);
        } catch (NoSuchMethodError e) {
            // PdfRenderer does not run under Robolectric (FileDescriptor.getOwnerId$; without --add-opens java.io the
            // JVM reports it as an InaccessibleObjectException, which the screen catches): no page is drawn here
        }
        // Byte-for-byte equality shows the whole download was stored under the cache name
        // report.pdf.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/report/25120210.pdf").toPath()),
                Files.readAllBytes(cached.toPath()));
        assertEquals("报告单", text(pdf, R.id.title_text));
        // No child views in ll_pages confirms that no page was drawn, as the note above expects.
        assertEquals(0, ((LinearLayout) pdf.findViewById(R.id.ll_pages)).getChildCount());
    }

    @Test
    public void aReportTheLabDoesNotKnowShowsItsMessage() {
        MainActivity home = home();
        // Opens the PDF screen directly with an id the server does not know, so the test expects a
        // toast and no file.
        FileDisplayActivity.show(home, "99999999");
        next(home, FileDisplayActivity.class);
        toasted("没有该报告单");
    }

    @Test
    public void reportPageAndMedicalRecordTabs() throws Exception {
        // Set before the activity is built, so the screen starts with hospital 00001 in the user
        // config.
        UserConfig.setHospitalDefId(RuntimeEnvironment.getApplication(), "00001");
        ChaXunBaoGaoDanActivity pages = Robolectric.buildActivity(ChaXunBaoGaoDanActivity.class, new Intent()
                .putExtra("hos_id", "00001").putExtra("his_id", "H0001")).setup().get();
        WebView web = pages.findViewById(R.id.webView);
        // ShadowWebView records the URL without fetching it, so the test fetches the page itself
        // below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:8080/thxHis/api/health/getLabReport.do?HOS_ID=00001&&PATIENT_ID=H0001", url);
        // With \A as the delimiter, Scanner returns the whole stream as one token, which is the
        // full page.
        String page = new Scanner(new URL(url).openStream(), StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        assertTrue(page, page.contains("<td>血常规检查</td>") && page.contains("<td>肝功能检查</td>"));
        pages.findViewById(R.id.btn_bingli).performClick();
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.vp_baogandan)).getCurrentItem());
        // tv_hos_jilu is null until the second page's view exists, so the wait checks for the view
        // before reading its text.
        Idle.until(() -> pages.findViewById(R.id.tv_hos_jilu) != null && text(pages, R.id.tv_hos_jilu).startsWith("患者张明"));
    }
}
