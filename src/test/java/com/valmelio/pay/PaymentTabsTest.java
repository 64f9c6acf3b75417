/*
 * Builds PaymentActivity and JFQDActivity straight from Robolectric with no server, so their lists
 * are filled without any network. The tabs test switches to the middle tab, finds the visible
 * fragment's list, taps a row, and checks the detail screen's first row and its footer. The bill
 * test checks that the barcode screen, opened without a code, shows an empty label and no image.
 */
package com.valmelio.pay;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.ui.activity.JFQDActivity;
import com.valmelio.ui.activity.PaymentActivity;
import com.valmelio.ui.activity.PaymentDetailActivity;
import com.valmelio.ui.activity.TXMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The payment tabs and the bill list, which nothing in the app starts. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTabsTest {
    @Test
    public void aTabListsPaymentsAndARowOpensItsDetail() throws Exception {
        PaymentActivity tabs = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        tabs.findViewById(R.id.tabs_middle_layout).performClick();
        // The condition is already true, so the call only lets the tab switch take effect before
        // visibility is read.
        Idle.until(() -> true);
        // The indicator view under each tab marks the chosen one: the middle one is visible and
        // the left one invisible.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tabs_middle_view).getVisibility());
        assertEquals(View.INVISIBLE, tabs.findViewById(R.id.tabs_left_view).getVisibility());
        ListView list = null;
        // Only the visible fragment's list is kept; if no fragment were visible, list would stay
        // null and the count below would throw.
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) list = f.getView().findViewById(R.id.list_view);
        }
        assertEquals(10, list.getAdapter().getCount());
        // The detail screen is then checked only by its own rows, not by anything taken from row
        // 3.
        list.performItemClick(null, 3, 3);

        PaymentDetailActivity detail = Flow.next(tabs, PaymentDetailActivity.class);
        ListView rows = detail.findViewById(R.id.list_view);
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("订单号", ((TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals("NO231231312452", ((TextView) first.findViewById(R.id.item_content)).getText().toString());
        // A single footer view sits below the detail rows.
        assertEquals(1, rows.getFooterViewsCount());
    }

    @Test
    public void theBillListOpensTheBarcodeScreenWithNoCode() throws Exception {
        JFQDActivity bill = Robolectric.buildActivity(JFQDActivity.class).setup().get();
        bill.findViewById(R.id.btn_pay).performClick();
        // JFQDActivity starts the barcode screen without any code extra.
        TXMActivity barcode = Flow.next(bill, TXMActivity.class);
        assertEquals("", ((TextView) barcode.findViewById(R.id.tv_content)).getText().toString());
        // Without a code, no barcode image is drawn.
        assertNull(((android.widget.ImageView) barcode.findViewById(R.id.iv_tiaoXingMa)).getDrawable());
    }
}
