/*
 * One StandInServer serves every test of a subclass as a class rule. Before each test,
 * freshServerAndLogIn stops and restarts it and logs in account "1", so data one test posts or
 * books is gone by the next.
 */
package com.valmelio.tech;

import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;

import org.junit.Before;
import org.junit.ClassRule;

import java.io.IOException;

import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;

/** What the technician, report, fee and barcode tests share: the stand-in (fresh for each test), account "1" logged in, a tap on the home grid by name, a list's rows. */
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
        // The loop does not stop at the first match, so every entry with that name is clicked; a
        // name that is not on the grid clicks nothing.
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(text(row(grid, i), R.id.column_name))) {
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** the list's adapter, once it has that many rows */
    static Adapter rows(AdapterView<?> list, int count) {
        // The wait needs an exact count, so a list that grows past count never ends it.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }
}
