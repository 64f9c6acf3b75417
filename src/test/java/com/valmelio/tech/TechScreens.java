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

/** What the tests of issue 9 share: the stand-in (fresh for each test), account "1" logged in, the ways between screens. */
public abstract class TechScreens {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Before
    public void freshServerAndLogIn() throws IOException {
        server.stop();
        server.start();
        Flow.logIn("1");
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
}
