/*
 * Checks the app's launch screen. start() resolves the package's launcher intent, asserts that it
 * names MainActivity, and builds that activity through setup. One test waits for the default
 * hospital's name in the title and checks it against the tab and HealthFragment's hospital id. The
 * other switches tabs and checks that only the chosen fragment is visible.
 */
package com.valmelio.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.fragment.PersonalIndexFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    private MainActivity start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails early if the manifest's launcher is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    @Test
    public void startsOnTheHomeTabWithTheDefaultHospital() {
        MainActivity main = start();
        TextView title = main.findViewById(R.id.title_text1);
        TextView tab = main.findViewById(R.id.health_text);
        Idle.until(() -> "示例第一人民医院".equals(title.getText().toString()));
        assertEquals("示例第一人民医院", tab.getText().toString());
        assertEquals("00001", HealthFragment.getHosID());
    }

    @Test
    public void eachTabOpensItsPage() {
        MainActivity main = start();
        main.findViewById(R.id.my_view).performClick();
        // A condition that is already true makes this a single idle pass, so the tab's fragment
        // change is done before the fragments are inspected.
        Idle.until(() -> true);
        PersonalIndexFragment my = null;
        HealthFragment health = null;
        // Both fragments must be found here; if either were missing, the asserts below would throw
        // NullPointerException.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalIndexFragment) my = (PersonalIndexFragment) f;
            if (f instanceof HealthFragment) health = (HealthFragment) f;
        }
        assertTrue(my.isVisible());
        assertFalse(health.isVisible());
        main.findViewById(R.id.health_view).performClick();
        Idle.until(() -> true);
        assertTrue(health.isVisible());
        assertFalse(my.isVisible());
    }
}
