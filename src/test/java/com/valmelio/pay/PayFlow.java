/*
 * Shared steps for the pay tests. logIn sets the account and the default hospital. patientScreen
 * walks from MainActivity's grid through a patient list to the screen under test, and it calls
 * logIn itself, so the grid shows a logged-in account's entries. orders reads the server's unpaid
 * or paid order list by posting straight to it, without any screen.
 */
package com.valmelio.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.data.Column;
import com.valmelio.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The way the payment screens are reached: logged in as account "1", home grid entry, patient 张明 (H0001). */
class PayFlow {
    static void logIn() {
        Flow.logIn("1");
        Context c = RuntimeEnvironment.getApplication();
        // Hospital 00001 is the one whose patients and orders the server holds; the name is only
        // displayed.
        UserConfig.setHospitalDefId(c, "00001");
        UserConfig.setHospitalDefName(c, "示例第一人民医院");
    }

    /** logs in, taps the home grid's entry and, on the patient list it opens, the row of 张明: the next screen */
    static <T extends Activity> T patientScreen(String entry, Class<? extends Activity> patientList, Class<T> screen) {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.column_grid);
        // The grid's entries arrive asynchronously, so the loop below waits for a non-empty
        // adapter.
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Every entry with that name is clicked; if none matches, nothing starts and Flow.next
            // has no screen to take.
            if (((Column) grid.getAdapter().getItem(i)).getName().equals(entry)) grid.performItemClick(null, i, i);
        }
        Activity list = Flow.next(main, patientList);
        ListView patients = list.findViewById(R.id.patient);
        Idle.until(() -> patients.getAdapter() != null && patients.getAdapter().getCount() > 0);
        ListAdapter adapter = patients.getAdapter();
        // Row 0 is the patient the tests expect, and its inner ll_content takes the tap.
        adapter.getView(0, null, patients).findViewById(R.id.ll_content).performClick();
        return Flow.next(list, screen);
    }

    /** the IDs of 张明's orders the stand-in holds: which "nopay" (unpaid) or "yespay" (paid) */
    static List<String> orders(String which) throws Exception {
        // HOS_ID and HIS_ID select hospital 00001 and patient H0001; the answer's array has the
        // same name as the path word, so nopay.do returns "nopay".
        String answer = Flow.post("/thxHis/api/pay/" + which + ".do", "HOS_ID", "00001", "HIS_ID", "H0001");
        JSONArray rows = new JSONObject(answer).getJSONArray(which);
        List<String> ids = new ArrayList<>();
        // IDs keep the server's order, which matters because tests compare whole lists with
        // assertEquals.
        for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).getString("ID"));
        return ids;
    }
}
