package com.valmelio.tech;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What the tests of issue 9 share: the stand-in (fresh for each test), account "1" logged in, the ways between screens. */
public abstract class TechScreens {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Before
    public void freshServerAndLogIn() throws IOException {
        server.stop();
        server.start();
        Flow.logIn();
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
