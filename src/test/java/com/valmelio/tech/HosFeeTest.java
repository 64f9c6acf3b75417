/*
 * Inpatient-fee lookup opened from PayRecordActivity's 住院费用 entry. InputHosNumberActivity checks
 * the typed number with the server: a stay still in progress goes to SelectTimeActivity for a date
 * range, and a finished stay goes straight to PaymentRecordActivity, which fills a SmartTable with
 * FooterBean rows. The helpers serve these steps: click idles the main looper before every tap,
 * pick works the date dialog, and table waits for the table's data, read through reflection.
 */
package com.valmelio.tech;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.data.FooterBean;
import com.valmelio.ui.activity.InputHosNumberActivity;
import com.valmelio.ui.activity.PayRecordActivity;
import com.valmelio.ui.activity.PaymentRecordActivity;
import com.valmelio.ui.activity.SelectTimeActivity;
import com.valmelio.ui.view.datepicker.picker.DatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.valmelio.Flow.home;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.text;
import static com.valmelio.Flow.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The inpatient fees of a stay, by days or for the whole stay. */
@RunWith(RobolectricTestRunner.class)
public class HosFeeTest extends TechScreens {

    @Test
    public void feesOfSomeDaysOfTheCurrentStay() throws Exception {
        InputHosNumberActivity input = inpatientNumber();
        ((EditText) input.findViewById(R.id.numberET)).setText(" ZY2025120 ");
        click(input, R.id.confirmBTN);
        // The server's check answers later, so the test waits for the next screen before taking
        // it.
        Idle.until(() -> shadowOf(input).peekNextStartedActivity() != null);
        SelectTimeActivity days = next(input, SelectTimeActivity.class);
        // Months are 1-based: month 12 picks December and shows as 2025/12/01 below.
        pick(days, R.id.startRL, 2025, 12, 1);
        pick(days, R.id.endRL, 2025, 12, 2);
        assertEquals("2025/12/01", text(days, R.id.startTimeTV));
        click(days, R.id.confirmBTN);
        // The fees of 1 and 2 December come back as three rows.
        List<FooterBean> rows = table(next(days, PaymentRecordActivity.class));
        assertEquals(3, rows.size());
        FooterBean first = rows.get(0);
        // All fields of the first row are joined with spaces; the time shows its hour without a
        // leading zero.
        assertEquals("11903 脂溶性维生素 瓶 23.75 1.00 23.75 3:32:31 0201", first.getNumber() + " " + first.getName() + " "
                + first.getUnit() + " " + first.getPrice() + " " + first.getCount() + " " + first.getMoney() + " "
                + first.getTime() + " " + first.getOperator());
        assertEquals("10:54:16", rows.get(2).getTime());
    }

    @Test
    public void aDischargedStayShowsAllItsFees() throws Exception {
        InputHosNumberActivity input = inpatientNumber();
        ((EditText) input.findViewById(R.id.numberET)).setText("ZY2024031");
        click(input, R.id.confirmBTN);
        Idle.until(() -> shadowOf(input).peekNextStartedActivity() != null);
        // A discharged stay skips the date screen, so the number leads straight to the fee table.
        List<FooterBean> rows = table(next(input, PaymentRecordActivity.class));
        assertEquals(2, rows.size());
        // The time 9:0:0 shows that hours, minutes and seconds are not zero-padded.
        assertEquals("床位费(三人间) 315.00 9:0:0", rows.get(0).getName() + " " + rows.get(0).getMoney() + " " + rows.get(0).getTime());
    }

    @Test
    public void anEmptyOrUnknownInpatientNumberIsRefused() {
        InputHosNumberActivity input = inpatientNumber();
        // The empty field is refused before any server call, so the latest toast can be read at
        // once.
        click(input, R.id.confirmBTN);
        assertEquals("请输入住院号！", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.numberET)).setText("ZY0000000");
        click(input, R.id.confirmBTN);
        toasted("没有该住院号的住院记录");
        // Neither refusal starts a screen.
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    /** PayRecordActivity's 住院费用, opened for 张明 as the patient list opens it (the hospital chosen on the home screen) */
    private static InputHosNumberActivity inpatientNumber() {
        home();
        // The extras are the ones the patient list sends; home() just before sets the hospital
        // chosen on the home screen.
        PayRecordActivity records = Robolectric.buildActivity(PayRecordActivity.class, new Intent()
                .putExtra("hos_id", "00001").putExtra("his_id", "H0001").putExtra("id_card", "440101199001011234")).setup().get();
        // recordRL4 is the 住院费用 entry.
        click(records, R.id.recordRL4);
        return next(records, InputHosNumberActivity.class);
    }

    /** taps the view; the main looper turns first, as between two taps, so ButterKnife's guard against double
     * clicks lets the tap through */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** taps the date row, turns the picker's wheels to the day and taps 确定 */
    private static void pick(SelectTimeActivity days, int row, int year, int month, int day) {
        click(days, row);
        // The picker is taken as the latest dialog shown, so the row tap must open it before this
        // cast.
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        picker.setSelectedItem(year, month, day);
        // 确定 is found by its text anywhere in the dialog's view tree.
        tap(picker.getWindow().getDecorView(), "确定");
    }

    private static void tap(View v, String text) {
        // Every TextView with that exact text is clicked, not only the first one, because the walk
        // continues through all children.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tap(((ViewGroup) v).getChildAt(i), text);
    }

    /** the rows the screen's table shows, once they came */
    @SuppressWarnings("unchecked")
    private static List<FooterBean> table(PaymentRecordActivity screen) throws Exception {
        SmartTable table = screen.findViewById(R.id.smartTable);
        // The field is looked up on SmartTable itself and made accessible; if the library renamed
        // it, this helper would fail.
        Field data = SmartTable.class.getDeclaredField("data");
        data.setAccessible(true);
        // data stays null until the screen hands the table its rows.
        Idle.until(() -> get(data, table) != null);
        return ((TableData<FooterBean>) get(data, table)).getRows();
    }

    /**
     * Wraps Field.get so it can be called inside a lambda; an access failure becomes a test
     * failure.
     */
    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
