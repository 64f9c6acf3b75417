package com.valmelio.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.data.Column;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The way the payment screens are reached: logged in as account "1", home grid entry, patient 张明 (H0001). */
class PayFlow {
    static void logIn() {
        Flow.logIn();
        Context c = RuntimeEnvironment.getApplication();
        UserConfig.setHospitalDefId(c, "00001");
        UserConfig.setHospitalDefName(c, "示例第一人民医院");
    }

    /** the screen the intent names, started with it */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** logs in, taps the home grid's entry and, on the patient list it opens, the row of 张明: the next screen */
    static Activity patientScreen(String entry, Class<? extends Activity> patientList) throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.column_grid);
        Idle.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((Column) grid.getAdapter().getItem(i)).getName().equals(entry)) grid.performItemClick(null, i, i);
        }
        Activity list = start(next(main));
        assertEquals(patientList, list.getClass());
        ListView patients = list.findViewById(R.id.patient);
        Idle.until(() -> patients.getAdapter() != null && patients.getAdapter().getCount() > 0);
        ListAdapter adapter = patients.getAdapter();
        adapter.getView(0, null, patients).findViewById(R.id.ll_content).performClick();
        return start(next(list));
    }

    /** the IDs of 张明's orders the stand-in holds, asked over HTTP: which "nopay" (unpaid) or "yespay" (paid) */
    static List<String> orders(String which) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT
                + "/thxHis/api/pay/" + which + ".do").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("HOS_ID=00001&HIS_ID=H0001".getBytes("UTF-8"));
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) answer.write(buf, 0, n);
        }
        JSONArray rows = new JSONObject(answer.toString("UTF-8")).getJSONArray(which);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).getString("ID"));
        return ids;
    }
}
