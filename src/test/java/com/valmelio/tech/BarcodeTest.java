/*
 * Builds TXMActivity directly with either a ghlsh or a yiZhuId extra and checks that the drawn
 * barcode and the shown text both carry that code. Both ways out of the screen, the confirm button
 * and the back key, finish it and start MainActivity, while other keys leave it open.
 */
package com.valmelio.tech;

import android.content.Intent;
import android.view.KeyEvent;

import com.valmelio.R;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.TXMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valmelio.Flow.barcode;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The barcode shown after paying a 检验 order (OutpatientPayTest pays the others, PayRecordsTest
 * enlarges a paid order's). */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

    @Test
    public void barcodeAfterAnOutpatientPaymentOfALabOrder() throws Exception {
        // MZJFActivity sends ghlsh for a 检验 order, yiZhuId otherwise
        TXMActivity lab = Robolectric.buildActivity(TXMActivity.class, new Intent().putExtra("ghlsh", "GH20251202017")).setup().get();
        // Flow.barcode reads the code back from the drawn image.
        assertEquals("GH20251202017", barcode(lab, R.id.iv_tiaoXingMa));
        assertEquals("GH20251202017", text(lab, R.id.tv_content));
        lab.findViewById(R.id.btn_confirm).performClick();
        assertTrue(lab.isFinishing());
        // Leaving the barcode screen starts MainActivity.
        started(lab, MainActivity.class);
    }

    @Test
    public void onlyTheBackKeyLeavesTheBarcode() {
        TXMActivity order = Robolectric.buildActivity(TXMActivity.class, new Intent().putExtra("yiZhuId", "YZ20251202003")).setup().get();
        // A volume key is dispatched first to show that keys other than back do not finish the
        // screen.
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(order.isFinishing());
        order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(order.isFinishing());
        started(order, MainActivity.class);
    }
}
