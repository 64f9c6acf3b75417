package com.valmelio.appoint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valmelio.App;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.DoctorDetailActivity;
import com.valmelio.ui.activity.evaluateActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow a doctor, the follow tab (chat, unfollow), rate a doctor. */
@RunWith(RobolectricTestRunner.class)
public class FollowRateTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @After
    public void closeProgressDialog() {
        App.stopProgressDialog(); // a static: one a request left open would be shown again by the next test
    }

    private static DoctorDetailActivity detail(String doctorId) {
        logIn("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", doctorId).putExtra("HOS_ID", "00001").putExtra("office_id", "01");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        Idle.until(() -> !text(a, R.id.doctor_name).isEmpty()); // the answer that shows whether he is followed
        return a;
    }

    @Test
    public void aDoctorTheHospitalNoLongerHas() {
        logIn("1");
        SharedPreferences shown = RuntimeEnvironment.getApplication().getSharedPreferences("AA", 0);
        shown.edit().putString("doc_name", "王建国").commit(); // the doctor seen before
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailActivity.class)
                .putExtra("doctor_id", "D999").putExtra("HOS_ID", "00001").putExtra("office_id", "01");
        DoctorDetailActivity a = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup().get();
        Idle.until(() -> shown.getString("doc_name", null) == null); // the answer (没有该医生) has come
        a.findViewById(R.id.concern).performClick(); // nothing known to follow
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followChatUnfollow() {
        DoctorDetailActivity a = detail("D002");
        Button concern = a.findViewById(R.id.concern);
        concern.performClick();
        Idle.until(() -> concern.getText().toString().equals("已关注"));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(concern.isClickable());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.follow_view).performClick();
        Idle.until(() -> main.findViewById(R.id.friend) != null && ((ListView) main.findViewById(R.id.friend)).getAdapter() != null);
        ListView friends = main.findViewById(R.id.friend);
        View row = row(friends, 0);
        assertEquals("李秀英", text(row, R.id.friend_name));
        assertEquals("内科", text(row, R.id.tv_keShi));
        row.findViewById(R.id.btn_conservation).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("00001_D002", chat.getData().getQueryParameter("targetId"));
        assertEquals("李秀英", chat.getData().getQueryParameter("title"));

        friends.getOnItemLongClickListener().onItemLongClick(friends, row, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        Idle.until(() -> main.findViewById(R.id.tv_no_list).getVisibility() == View.VISIBLE);
        assertEquals("关注", text(detail("D002").getWindow().getDecorView(), R.id.concern));
    }

    @Test
    public void rateDoctor() {
        DoctorDetailActivity a = detail("D001");
        a.findViewById(R.id.evaluate).performClick();
        evaluateActivity rate = next(a, evaluateActivity.class);
        rate.findViewById(R.id.submit).performClick();
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(rate.isFinishing());
        ((EditText) rate.findViewById(R.id.evaluate_et)).setText("王医生很耐心");
        rate.findViewById(R.id.submit).performClick();
        Idle.until(rate::isFinishing);
        assertEquals("谢谢您宝贵的意见", ShadowToast.getTextOfLatestToast());
        assertEquals("the three stars shown", "3", server.ratings.get(0).get("EVALUATION_LEVEL"));
    }
}
