package com.valmelio.tech;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.junit.Before;
import org.junit.ClassRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of issue 9 share: the stand-in (fresh for each test), account "1" logged in, the ways between screens. */
public abstract class TechScreens {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Before
    public void freshServerAndLogIn() throws IOException {
        server.stop();
        server.start();
        Context c = RuntimeEnvironment.getApplication();
        UserConfig.setUserId(c, "1");
        UserConfig.setUserLoginName(c, "13800000001");
        UserConfig.setUserPasswordMd5(c, "e10adc3949ba59abbe56e057f20f883e");
        UserConfig.setUserName(c, "小明");
        UserConfig.setUserIdCard(c, "440101199001011234");
        UserConfig.setHisId(c, "H0001");
    }

    /** the launcher screen, once it has chosen its hospital (HealthFragment.getHosID, read by the screens here) */
    static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> "00001".equals(HealthFragment.getHosID()));
        return home;
    }

    /** the home grid's entry of that name, tapped */
    static void gridEntry(MainActivity home, String name) {
        GridView grid = home.findViewById(R.id.column_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((TextView) row(grid, i).findViewById(R.id.column_name)).getText().toString())) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** the screen the activity started last, opened with its intent */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** the list's adapter, once it has that many rows */
    static Adapter rows(AdapterView<?> list, int count) {
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    /** the list's row, as its adapter makes it */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void toasted(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** asks the stand-in as the app would (form POST), for what it holds */
    static String post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + StandInServer.PORT + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
