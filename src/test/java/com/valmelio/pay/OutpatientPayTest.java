/*
 * Drives outpatient payment against StandInServer. The unpaid screen groups orders by
 * registration, a group opens MZJFActivity, and 支付 asks the server for a charge that starts
 * WXPayEntryActivity. The helpers chain in that order: unpaidOrders reaches the list through
 * PayFlow, group binds rows until it finds the wanted registration, payment opens the group and
 * selects an order, charge taps pay, and handBack copies the entry's result to the pay screen.
 * handBack is needed because Robolectric does not deliver activity results by itself. After a
 * payment attempt, the tests read the server's order lists through PayFlow.orders to see whether
 * anything moved.
 */
package com.valmelio.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.activity.MZJFActivity;
import com.valmelio.ui.activity.NoPayYiZhuActivity;
import com.valmelio.ui.activity.PatientVisitsActivity3;
import com.valmelio.ui.activity.PayedRecordActivity;
import com.valmelio.ui.activity.TXMActivity;
import com.valmelio.wxapi.WXPayEntryActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 张明's unpaid outpatient orders (门诊缴费) and paying one of them. */
@RunWith(RobolectricTestRunner.class)
public class OutpatientPayTest {
    /**
     * One server serves every test of the class, started before the first test.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    /** 门诊缴费 → 张明: the unpaid orders, one row a registration (GHLSH) */
    private static RecyclerView unpaidOrders(NoPayYiZhuActivity[] screen) throws Exception {
        // The screen is returned through an array slot because the method's return value is the
        // RecyclerView, and callers need both.
        screen[0] = PayFlow.patientScreen("门诊缴费", PatientVisitsActivity3.class, NoPayYiZhuActivity.class);
        RecyclerView groups = screen[0].findViewById(R.id.rv_nopay_yizhu);
        // The adapter is set only once the server's answer arrives.
        Idle.until(() -> groups.getAdapter() != null);
        return groups;
    }

    /** the row of the registration, bound */
    private static View group(RecyclerView groups, String ghlsh) {
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // A new holder is created and bound for each position, so the row text does not depend
            // on which children the RecyclerView has laid out.
            RecyclerView.ViewHolder row = groups.getAdapter().createViewHolder(groups, 0);
            groups.getAdapter().bindViewHolder(row, i);
            // endsWith is used because the label carries a prefix before the serial, as
            // PayRecordsTest shows with "挂号流水号 : ".
            if (((TextView) row.itemView.findViewById(R.id.tv_liu_shui_hao)).getText().toString().endsWith(ghlsh)) {
                return row.itemView;
            }
        }
        // Reached only when no bound row ends with that registration serial.
        throw new AssertionError("no group " + ghlsh);
    }

    /** the payment of the registration's orders with the given one chosen */
    private static MZJFActivity payment(String ghlsh, int order) throws Exception {
        NoPayYiZhuActivity[] screen = new NoPayYiZhuActivity[1];
        // ll_no_pay_yiZhu is the tappable area of a group row; tapping it opens that group's
        // payment.
        group(unpaidOrders(screen), ghlsh).findViewById(R.id.ll_no_pay_yiZhu).performClick();
        MZJFActivity pay = Flow.next(screen[0], MZJFActivity.class);
        ListView orders = pay.findViewById(R.id.list_view);
        // The order's view is passed with its position so the pay screen's item listener can mark
        // that row as chosen.
        orders.performItemClick(orders.getAdapter().getView(order, null, orders), order, order);
        return pay;
    }

    /** taps 支付: toPay.do's charge starts the pay entry */
    private static Intent charge(MZJFActivity pay) {
        pay.findViewById(R.id.btn_zhifu).performClick();
        // Paying posts to the server first, and the entry starts only after that answer, so the
        // test waits for a started activity.
        Idle.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Only the charge intent is taken here; each test builds the entry from it itself.
        return Flow.started(pay, WXPayEntryActivity.class);
    }

    /** hands the pay entry's answer back to the pay screen */
    private static void handBack(MZJFActivity pay, Intent charge, WXPayEntryActivity entry) {
        // The entry finishes by itself once it has an answer; its result code and data are then
        // replayed to the pay screen, as a result from startActivityForResult would be.
        Idle.until(entry::isFinishing);
        shadowOf(pay).receiveResult(charge, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
    }

    @Test
    public void unpaidOrdersAreGroupedByRegistrationAndAGroupOpensItsPayment() throws Exception {
        NoPayYiZhuActivity[] screen = new NoPayYiZhuActivity[1];
        RecyclerView groups = unpaidOrders(screen);
        // Two registrations have unpaid orders, so the tv_tip empty text stays hidden.
        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals(View.GONE, screen[0].findViewById(R.id.tv_tip).getVisibility());
        View row = group(groups, "GH240305002");
        assertEquals("开单医生姓名 : 王芳", ((TextView) row.findViewById(R.id.tv_doc_name)).getText().toString());
        row.findViewById(R.id.ll_no_pay_yiZhu).performClick();

        MZJFActivity pay = Flow.next(screen[0], MZJFActivity.class);
        ListView orders = pay.findViewById(R.id.list_view);
        assertEquals(1, orders.getAdapter().getCount());
        View order = orders.getAdapter().getView(0, null, orders);
        assertEquals("医嘱内容 : 阿莫西林胶囊", ((TextView) order.findViewById(R.id.tv_yznr)).getText().toString());
        // The group's only order starts out selected, so 支付 could be tapped without choosing it.
        assertTrue(order.findViewById(R.id.iv_select).isSelected());
    }

    @Test
    public void aPatientWithoutOrdersSeesTheEmptyTexts() throws Exception {
        // Only logIn is called, with no home screen; both screens are built straight from an
        // Intent for patient H0999, who has no orders on the server.
        PayFlow.logIn();
        Intent patient = new Intent().putExtra("hos_id", "00001").putExtra("his_id", "H0999");
        // new Intent(patient) copies the extras, and setClass aims the copy at each screen, so
        // both screens read the same patient.
        NoPayYiZhuActivity unpaid = Robolectric.buildActivity(NoPayYiZhuActivity.class,
                new Intent(patient).setClass(RuntimeEnvironment.getApplication(), NoPayYiZhuActivity.class)).setup().get();
        PayedRecordActivity paid = Robolectric.buildActivity(PayedRecordActivity.class,
                new Intent(patient).setClass(RuntimeEnvironment.getApplication(), PayedRecordActivity.class)).setup().get();
        // Both lists load asynchronously; the wait passes only once each has shown its empty text.
        Idle.until(() -> unpaid.findViewById(R.id.tv_tip).getVisibility() == View.VISIBLE
                && paid.findViewById(R.id.tv_yzpay).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unpaidByTheBillingServiceNothingIsPaid() throws Exception {
        // The unpaid list is taken before paying so that the whole list can be compared after the
        // failed attempt.
        List<String> unpaid = PayFlow.orders("nopay");
        MZJFActivity pay = payment("GH240305002", 0); // 微信 (the default): the web cashier, which cannot pay
        Intent charge = charge(pay);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get();
        WebView cashier = entry.findViewById(R.id.web_view);
        assertTrue(shadowOf(cashier).getLastLoadedUrl().contains("/thxHis/pay/cashier.html?tradeNo="));
        // Leaving the cashier through the top-left image ends the entry as a failed payment;
        // PayChannelsTest shows this for back with no history.
        entry.findViewById(R.id.top_left_img).performClick();
        handBack(pay, charge, entry);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // No barcode screen starts after a failed payment.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(unpaid, PayFlow.orders("nopay"));
    }

    @Test
    public void aPaidTradeMovesTheChosenOrderToThePaidListAndShowsItsBarcode() throws Exception {
        MZJFActivity pay = payment("GH240301001", 1); // 胸部正位片 (检查), not the group's first order
        // rl_zfb selects the other pay channel instead of the default one.
        pay.findViewById(R.id.rl_zfb).performClick();
        Intent charge = charge(pay);
        // The flag makes PayTask report a paid trade; finally resets it so other tests see the
        // default.
        PayTask.setPaidForTest(true);
        try {
            // The entry is built and answered inside the try, so the flag covers its whole run.
            handBack(pay, charge, Robolectric.buildActivity(WXPayEntryActivity.class, charge).setup().get());
        } finally {
            PayTask.setPaidForTest(false);
        }

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent barcode = Flow.started(pay, TXMActivity.class);
        assertEquals("YZ1002", barcode.getStringExtra("yiZhuId")); // 检查: the order's own barcode
        // The 缴费成功 toast comes from a server call made after 支付成功, so the order lists are read
        // only once it has appeared.
        Idle.until(() -> "缴费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PayFlow.orders("yespay").contains("YZ1002"));
        // The group's other two orders stay unpaid, in their original order.
        assertEquals(Arrays.asList("YZ1001", "YZ1003"), PayFlow.orders("nopay"));
        TXMActivity txm = Robolectric.buildActivity(TXMActivity.class, barcode).setup().get();
        assertEquals("YZ1002", ((TextView) txm.findViewById(R.id.tv_content)).getText().toString());
        // Flow.barcode reads the code back from the drawn image, so the picture must agree with
        // the text.
        assertEquals("YZ1002", Flow.barcode(txm, R.id.iv_tiaoXingMa));
    }
}
