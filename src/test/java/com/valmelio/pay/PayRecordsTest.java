/*
 * Covers the payment records hub, reached through the home grid's 缴费记录 entry and the patient list,
 * and then the paid orders down to the enlarged barcode. The first test taps the hub's four
 * entries in turn and checks that each started screen gets the patient's hospital, HIS id and id
 * card. The second test follows paid orders to their detail and then to the zoom screen, checking
 * at each step the barcode image against the text beside it. All data comes from the class-wide
 * StandInServer.
 */
package com.valmelio.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.activity.AfterPayDetailActivity;
import com.valmelio.ui.activity.AppointRecordActivity;
import com.valmelio.ui.activity.InputHosNumberActivity;
import com.valmelio.ui.activity.PayRecordActivity;
import com.valmelio.ui.activity.PayedRecordActivity;
import com.valmelio.ui.activity.TeacherRecordActivity;
import com.valmelio.ui.activity.ZoomTXMActivity;
import com.valmelio.ui.activity.patientVisitsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valmelio.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The payment records hub of a patient, the paid orders and their barcodes. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordsTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void theHubOpensTheFourRecordsOfThePatient() throws Exception {
        PayRecordActivity hub = PayFlow.patientScreen("缴费记录", patientVisitsActivity.class, PayRecordActivity.class);
        // Entries and screens are matched by index: entry i must start screens[i].
        int[] entries = {R.id.recordRL1, R.id.recordRL2, R.id.recordRL3, R.id.recordRL4};
        Class<?>[] screens = {AppointRecordActivity.class, TeacherRecordActivity.class, PayedRecordActivity.class,
                InputHosNumberActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Idle.until(() -> true); // ButterKnife takes the next click once the looper has run
            hub.findViewById(entries[i]).performClick();
            // Only the started intent is checked and the screen is never built, so the hub is
            // still in place for the next entry.
            Intent next = Flow.started(hub, screens[i]);
            assertEquals("00001", next.getStringExtra("hos_id"));
            assertEquals("H0001", next.getStringExtra("his_id"));
            assertEquals("440101199001011234", next.getStringExtra("id_card"));
        }
    }

    @Test
    public void paidOrdersShowTheirBarcodesAndABarcodeZooms() throws Exception {
        PayRecordActivity hub = PayFlow.patientScreen("缴费记录", patientVisitsActivity.class, PayRecordActivity.class);
        // recordRL3 is the paid-orders entry, as the order of the first test shows.
        hub.findViewById(R.id.recordRL3).performClick();
        PayedRecordActivity paid = Flow.next(hub, PayedRecordActivity.class);
        RecyclerView groups = paid.findViewById(R.id.lv_pay_yizhu);
        // The adapter exists before its data arrives, so the wait is on the item count.
        Idle.until(() -> groups.getAdapter().getItemCount() > 0);
        assertEquals(1, groups.getAdapter().getItemCount());
        // As in OutpatientPayTest, the group row is created and bound by hand for position 0.
        RecyclerView.ViewHolder group = groups.getAdapter().createViewHolder(groups, 0);
        groups.getAdapter().bindViewHolder(group, 0);
        assertEquals("挂号流水号 : GH240210003", text(group.itemView, R.id.tv_liu_shui_hao));
        group.itemView.findViewById(R.id.ll_no_pay_yiZhu).performClick();

        AfterPayDetailActivity detail = Flow.next(paid, AfterPayDetailActivity.class);
        ListView orders = detail.findViewById(R.id.list_view);
        assertEquals(2, orders.getAdapter().getCount());
        View lab = orders.getAdapter().getView(0, null, orders);
        assertEquals("医嘱类别 : 检验", text(lab, R.id.tv_yzlb));
        // A 检验 order's barcode is the registration serial, while the second order shows its own
        // ID, YZ0902.
        assertEquals("GH240210003", text(lab, R.id.tv_tiaoXingM));
        View drug = orders.getAdapter().getView(1, null, orders);
        assertEquals("YZ0902", text(drug, R.id.tv_tiaoXingM));
        // The barcode is drawn into the row as an image, not only written as text.
        assertNotNull(((ImageView) drug.findViewById(R.id.iv_tiaoXingM)).getDrawable());
        drug.findViewById(R.id.iv_tiaoXingM).performClick();

        ZoomTXMActivity zoom = Flow.next(detail, ZoomTXMActivity.class);
        assertEquals("YZ0902", ((TextView) zoom.findViewById(R.id.tv_TXM)).getText().toString());
        // The zoomed image decodes to the same code as its label.
        assertEquals("YZ0902", Flow.barcode(zoom, R.id.iv_TXM));
    }
}
