/*
 * Robolectric tests of Main_Activity_Fivehospitals, whose four tab views each bring one fragment
 * to the front. tap clicks a tab, then goes through all fragments, asserting that at most one is
 * visible, and returns it. Both tests assign main before tapping, since tap and title read that
 * field.
 */
package com.valmelio.misc;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.concern_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.five_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.medical_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Five_Fragment.mint_Fragment;
import com.valmelio.Five_hospitals.Activity_five.Main_Activity_Fivehospitals;
import com.valmelio.Idle;
import com.valmelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The four-tab shell of the Five_hospitals variant, which nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class FiveHospitalsTest {
    private Main_Activity_Fivehospitals main;

    /** the one fragment shown, after tapping the tab with the given id */
    private Fragment tap(int tab) {
        main.findViewById(tab).performClick();
        Idle.until(() -> true);
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails here, so each tap also proves the other tabs are
                // hidden.
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }

    private String title(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void opensOnTheHealthTabAndEachTabShowsItsPage() {
        main = Robolectric.buildActivity(Main_Activity_Fivehospitals.class).setup().get();
        Fragment health = tap(R.id.health_view);
        assertEquals(medical_Fragment.class, health.getClass());
        // All four tab fragments are in the manager once the first tab is shown, and the health
        // grid has nine items.
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertEquals("黄石五医院", title(health, R.id.title_text1));
        assertEquals(9, ((GridView) health.getView().findViewById(R.id.column_five)).getAdapter().getCount());
        // The selected tab's label is blue; after switching away it turns font_gray.
        assertEquals(ContextCompat.getColor(main, R.color.blue), ((TextView) main.findViewById(R.id.health_text)).getCurrentTextColor());

        Fragment service = tap(R.id.service_view);
        assertEquals(five_Fragment.class, service.getClass());
        assertEquals("服务", title(service, R.id.title_text));
        // The service page's entry shows a toast.
        service.getView().findViewById(R.id.five_frame).performClick();
        assertEquals("功能尚未开发", ShadowToast.getTextOfLatestToast());
        assertEquals(ContextCompat.getColor(main, R.color.font_gray), ((TextView) main.findViewById(R.id.health_text)).getCurrentTextColor());

        assertEquals(concern_Fragment.class, tap(R.id.follow_view).getClass());
        Fragment my = tap(R.id.my_view);
        assertEquals(mint_Fragment.class, my.getClass());
        assertEquals("个人中心", title(my, R.id.title_text));
        assertEquals(ContextCompat.getColor(main, R.color.blue), ((TextView) main.findViewById(R.id.my_text)).getCurrentTextColor());
    }

    @Test
    public void aRecreatedScreenKeepsOneFragmentATab() {
        ActivityController<Main_Activity_Fivehospitals> screen = Robolectric.buildActivity(Main_Activity_Fivehospitals.class).setup();
        main = screen.get();
        tap(R.id.follow_view);
        // After recreation the health tab is shown and there are still four fragments, so the
        // restored ones are not added twice.
        main = screen.recreate().get();
        assertEquals(medical_Fragment.class, tap(R.id.health_view).getClass());
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
    }
}
