/*
 * Checks the booking list and the check-in scan against the StandInServer's data. records() logs
 * in, opens the list with the extras it needs and waits for its adapter. Rows are read through
 * Flow.row, and dates are compared using day(n) in the list's format. The scan test feeds the scan
 * screen's camera with NV21 frames built by frame(), so the screen's own decoding runs on a real
 * QR code. Closing App's static progress dialog after each test keeps it from carrying over.
 */
package com.valmelio.appoint;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valmelio.App;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.activity.AppointRecordActivity;
import com.valmelio.ui.activity.RegisteredParticularsActivity;
import com.valmelio.ui.saoma.CommonScanActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static com.valmelio.appoint.Screens.ID_CARD;
import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account's bookings (the data file's three for 张明: two days ago, today, in three days), a booking's
 * details, and the check-in scan on the booking's day.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointRecordTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @After
    public void closeProgressDialog() {
        App.stopProgressDialog(); // a static: one a request left open would be shown again by the next test
    }

    private static AppointRecordActivity records() {
        logIn("1");
        // the extras PayRecordActivity's 预约记录 sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppointRecordActivity.class)
                .putExtra("hos_id", "00001").putExtra("his_id", "H0001").putExtra("id_card", ID_CARD);
        AppointRecordActivity a = Robolectric.buildActivity(AppointRecordActivity.class, intent).setup().get();
        // The list's adapter is set only when the bookings request returns.
        Idle.until(() -> ((ListView) a.findViewById(R.id.registere)).getAdapter() != null);
        return a;
    }

    /**
     * Dates are counted from today, as in the server data: day(0) is today and day(-2) is two days
     * ago, formatted as yyyy/MM/dd like the list's labels.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("yyyy/MM/dd"));
    }

    @Test
    public void bookingsAndDetails() {
        AppointRecordActivity a = records();
        ListView list = a.findViewById(R.id.registere);
        assertEquals(3 + 1, list.getAdapter().getCount()); // with the header
        // Row 1 is the booking three days ahead, so the list runs from latest to earliest, with
        // today's in row 2 and the past one in row 3.
        View later = row(list, 1);
        assertEquals(day(3), text(later, R.id.tech_date1));
        assertEquals("就诊人：张明", text(later, R.id.patient_na1));
        assertEquals("预约", text(later, R.id.tv_yy_gh));
        assertEquals("预约", text(row(list, 2), R.id.tv_yy_gh)); // today's stands all day
        assertEquals("已作废", text(row(list, 3), R.id.tv_yy_gh));

        // Position 1 and id 1 match the view passed, so the click listener sees the same booking.
        list.performItemClick(later, 1, 1);
        RegisteredParticularsActivity details = next(a, RegisteredParticularsActivity.class);
        View screen = details.getWindow().getDecorView();
        assertEquals("科室医生 : 陈志强", text(screen, R.id.gh_ys));
        assertEquals("门诊时间 : " + day(3), text(screen, R.id.gh_sj));
        assertEquals("支付状态 : 已支付", text(screen, R.id.gh_zt));

        // A future booking refuses check-in and a past one is reported expired; only today's opens
        // the scanner.
        later.findViewById(R.id.iv_saoma).performClick();
        assertEquals("未到预约时间", ShadowToast.getTextOfLatestToast());
        row(list, 3).findViewById(R.id.iv_saoma).performClick();
        assertEquals("预约时间已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInByScanOnTheDay() throws Exception {
        AppointRecordActivity a = records();
        row(a.findViewById(R.id.registere), 2).findViewById(R.id.iv_saoma).performClick();
        CommonScanActivity scan = next(a, CommonScanActivity.class);
        // The scan screen's private camera is read so its shadow can deliver preview frames.
        Camera camera = ReflectionHelpers.getField(scan, "camera");

        // A QR text that does not match is refused with a toast, and the scanner stays open.
        shadowOf(camera).invokePreviewCallback(frame(camera, "VALMELIO-QD-00002"));
        Idle.until(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, "VALMELIO-QD-00001"));
        Idle.until(scan::isFinishing);
        assertEquals("扫码挂号成功", ShadowToast.getTextOfLatestToast());
    }

    /** a preview frame (NV21) of the camera's preview size showing a QR code of the text */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane followed by a half-size interleaved chroma plane, so
        // it has width times height times 3/2 bytes; a 640 by 480 preview gives 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is the neutral chroma value, and the loop below overwrites only the luma plane, so
        // the frame stays grey-scale.
        Arrays.fill(frame, (byte) 128);
        // Each side of the code is half the preview height, so it fits in the top-left corner
        // whatever the preview's shape.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Luma pixels outside the code are set to white, leaving a light margin around it.
                boolean dark = x < code.getWidth() && y < code.getHeight() && code.get(x, y);
                frame[y * size.width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
