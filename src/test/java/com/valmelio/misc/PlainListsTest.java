/*
 * Builds two list activities straight through Robolectric, with no Intent extras and no server, so
 * whatever they show comes from the activities themselves. The first test checks the fixed rows,
 * shows that tapping a row leaves the screen open, and shows that the top-left image finishes it.
 * The second test checks that the records list starts with no adapter at all.
 */
package com.valmelio.misc;

import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.R;
import com.valmelio.ui.activity.ElectronicMedicalRecordsListActivity;
import com.valmelio.ui.activity.MedicalListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Two list screens that nothing in the app starts and that call no server. */
@RunWith(RobolectricTestRunner.class)
public class PlainListsTest {
    @Test
    public void theMedicalListShowsItsTwoRowsAndGoesBack() {
        // setup() runs create, start, resume and visible, so the list is laid out and has its
        // adapter before it is read.
        MedicalListActivity medical = Robolectric.buildActivity(MedicalListActivity.class).setup().get();
        ListView list = medical.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.medical_name);
        assertEquals("主院区", row.getText().toString());
        // Tapping a row must not finish the screen; only the top-left image closes it.
        list.performItemClick(null, 1, 1);
        assertFalse(medical.isFinishing());
        medical.findViewById(R.id.top_left_img).performClick();
        assertTrue(medical.isFinishing());
    }

    @Test
    public void theRecordsListOpensWithAnEmptyList() {
        ElectronicMedicalRecordsListActivity records = Robolectric.buildActivity(ElectronicMedicalRecordsListActivity.class).setup().get();
        // The adapter is null, not merely empty, because nothing sets one during setup.
        assertNull(((ListView) records.findViewById(R.id.electronic_list)).getAdapter());
    }
}
