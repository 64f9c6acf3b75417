/*
 * Robolectric tests of the hospital pages reached from the home grid and the personal tab: the
 * overview and its map, the notice list with pull-to-refresh and paging, the message list with its
 * read marks, and about us. Some tests start from the launcher; others set the hospital id on a
 * new HealthFragment and build the page directly, since the pages read that id. pull and
 * noticeList are shared helpers for the notice list, and icon reads a message row's read mark.
 */
package com.valmelio.home;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.DataBaseManagerMSG;
import com.valmelio.config.UserConfig;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.activity.HospitalIntroducActivity;
import com.valmelio.ui.activity.MsgListActivity;
import com.valmelio.ui.activity.NoticeDetailActivity;
import com.valmelio.ui.activity.NoticeDetailActivity1;
import com.valmelio.ui.activity.NoticeListActivity;
import com.valmelio.ui.activity.aboutUsActivity;
import com.valmelio.ui.fragment.HealthFragment;
import com.valmelio.ui.fragment.PersonalIndexFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.valmelio.home.HomeFlow.HOS1;
import static com.valmelio.Flow.logIn;
import static com.valmelio.Flow.next;
import static com.valmelio.Flow.row;
import static com.valmelio.Flow.started;
import static com.valmelio.Flow.text;
import static com.valmelio.home.HomeFlow.start;
import static com.valmelio.Flow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hospital overview and map, notices, messages, about us. */
@RunWith(RobolectricTestRunner.class)
public class HospitalPagesTest {
    /**
     * Applied once around the whole class, so stopping it in one test affects later tests unless
     * it is started again.
     */
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void theOverviewShowsTheHospitalAndTheMapTabItsPage() throws Exception {
        MainActivity main = start();
        tap(main, 0);
        HospitalIntroducActivity intro = next(main, HospitalIntroducActivity.class);
        Idle.until(() -> HOS1.equals(text(intro, R.id.text_hos_name)));
        assertEquals("预约量：1200", text(intro, R.id.text_order_num));
        assertEquals("等   级：三级甲等", text(intro, R.id.text_hos_level));
        assertEquals("示例第一人民医院是一所综合性医院。\n门诊时间：8:00-17:30。", text(intro, R.id.text_hos_intro));
        intro.findViewById(R.id.tabs_right_layout).performClick();
        // The map view exists only after the right tab is shown, so its lookup is waited for
        // before its URL.
        Idle.until(() -> intro.findViewById(R.id.img_map) != null);
        WebView map = intro.findViewById(R.id.img_map);
        Idle.until(() -> shadowOf(map).getLastLoadedUrl() != null);
        String url = shadowOf(map).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:8080/thxHis/page/map1.html", url);
        // Fetches the loaded page itself and reads it whole, since the \A delimiter makes the
        // stream one token, and it must name the default hospital.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(HOS1));
        }
    }

    @Test
    public void noticesListRefreshAndOpenADetail() {
        MainActivity main = start();
        tap(main, 1);
        NoticeListActivity notices = next(main, NoticeListActivity.class);
        ListView list = noticeList(notices);
        // Right after the pull the header shows its refreshing text; once the reload ends it
        // returns to the pull-down text, and the list still has two rows.
        TextView header = pull(notices);
        assertEquals("正在刷新...", header.getText().toString());
        Idle.until(() -> "下拉刷新".equals(header.getText().toString()));
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 opens the second notice, whose detail is waited for by its title.
        list.performItemClick(null, 1, 1);
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        Idle.until(() -> "手机预约挂号须知".equals(text(detail, R.id.noticeDetail_title)));
        assertEquals("2024/03/01", text(detail, R.id.noticeDetail_time));
        assertEquals("预约成功后请于就诊当日提前30分钟到门诊一楼取号。", text(detail, R.id.noticeDetail_content));
    }

    /** pulls the list down past its header and lets go: the list is asked for again; the header */
    private static TextView pull(NoticeListActivity notices) {
        ViewGroup frame = notices.findViewById(R.id.nrefresh_view);
        // All three events share one time; x stays at 10 while y goes from 0 to 800.
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 800, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 800, 0));
        // The header is the frame's first child, returned so the caller can watch its text.
        return (TextView) frame.getChildAt(0);
    }

    /** the notice list, once it shows the first page */
    private static ListView noticeList(NoticeListActivity notices) {
        ListView list = notices.findViewById(R.id.list_view);
        // Two rows is the first page of the default hospital's notices, so later counts start from
        // a known size.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void theEndOfTheNoticesBringsTheNextPage() {
        new HealthFragment().setHosID("00001");
        ListView list = noticeList(Robolectric.buildActivity(NoticeListActivity.class).setup().get());
        // First visible 1, one visible and 2 in total: 1 + 1 reaches the total, so the last row is
        // in view and the next page is asked for.
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 1, 2);
        Idle.until(() -> list.getAdapter().getCount() > 2);
        assertEquals(3, list.getAdapter().getCount());
        // The next page adds one notice, which becomes row 2.
        assertEquals("门诊楼停车场启用", text(row(list, 2), R.id.item_title1));
    }

    @Test
    public void aRefreshThatFailsOrBringsNothingEndsAndKeepsTheRowsOpenable() throws Exception {
        new HealthFragment().setHosID("00001");
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        ListView list = noticeList(notices);
        // With the server down the refresh fails, yet the header must still return to its
        // pull-down text.
        server.stop();
        try {
            TextView header = pull(notices);
            Idle.until(() -> "下拉刷新".equals(header.getText().toString()));
        } finally {
            // Restarted in finally so the rest of this test and the later tests have a server even
            // if the wait fails.
            server.start();
        }
        // a branch with no notices: the refresh brings an empty page
        new HealthFragment().setHosID("00003");
        TextView header = pull(notices);
        Idle.until(() -> "下拉刷新".equals(header.getText().toString()));
        // The two rows from before the failed and the empty refresh remain, and row 1 still opens
        // notice 2.
        list.performItemClick(null, 1, 1);
        assertEquals("2", started(notices, NoticeDetailActivity.class).getStringExtra("ANC_ID"));
    }

    @Test
    public void aMessageTappedIsMarkedReadAndOpened() {
        // Account 1 is logged in before start, so the message list is for that account.
        logIn("1");
        MainActivity main = start();
        tap(main, 8);
        MsgListActivity msgs = next(main, MsgListActivity.class);
        ListView list = msgs.findViewById(R.id.list_view);
        Idle.until(() -> list.getAdapter() != null);
        // the hospital's message to all and the one to account 1, not the one to account 2
        assertEquals(2, list.getAdapter().getCount());
        // The row view is built once and passed to performItemClick, so the icon change made by
        // the click is seen on that same view.
        View row = list.getAdapter().getView(1, null, list);
        // tubiao marks an unread message; after the tap the row shows wutubiao and the id 2 with a
        // trailing comma is stored as read.
        assertEquals(R.drawable.tubiao, icon(row));
        list.performItemClick(row, 1, 1);
        assertEquals(R.drawable.wutubiao, icon(row));
        assertEquals("2,", UserConfig.getIsRead(msgs));
        // Row 0, rebuilt, is still unread: marking one message leaves the others.
        assertEquals(R.drawable.tubiao, icon(list.getAdapter().getView(0, null, list)));

        NoticeDetailActivity1 detail = next(msgs, NoticeDetailActivity1.class);
        assertEquals("就诊提醒", text(detail, R.id.noticeDetail_title));
        assertEquals("2024/03/09 18:30", text(detail, R.id.noticeDetail_time));
        assertEquals("您预约的内科门诊将于明天上午就诊，请按时到院。", text(detail, R.id.noticeDetail_content));
    }

    @Test
    public void theMessageStoreGivesBackAMessagesReadState() {
        // add stores id 3 with state 0, and find(3) must give that 0 back.
        DataBaseManagerMSG store = new DataBaseManagerMSG();
        store.getInstance(RuntimeEnvironment.getApplication());
        store.add(3, 0);
        assertEquals(0, store.find(3));
    }

    /**
     * A row's read mark is the background of its ts image, given as the resource id it was created
     * from.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.ts)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void aMessageIsNotReadBecauseALongerIdWas() {
        logIn("1");
        // The stored list 12, holds only id 12; though its text contains 1, 2 and even 2 with a
        // comma, both rows must stay unread, so ids are matched whole.
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConfig.USER_CONFIG, Context.MODE_PRIVATE).edit()
                .putString(UserConfig.ISREAD, "12,").commit();
        new HealthFragment().setHosID("00001");
        ListView list = Robolectric.buildActivity(MsgListActivity.class).setup().get().findViewById(R.id.list_view);
        Idle.until(() -> list.getAdapter() != null);
        assertEquals(R.drawable.tubiao, icon(row(list, 0)));
        assertEquals(R.drawable.tubiao, icon(row(list, 1)));
    }

    @Test
    public void aHospitalWithNoMessagesSaysSo() {
        new HealthFragment().setHosID("00002");
        MsgListActivity msgs = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        // Hospital 00002 has no messages, so the no-record text is waited for and must be visible.
        Idle.until(() -> "没有记录！".equals(text(msgs, R.id.jl)));
        assertEquals(View.VISIBLE, msgs.findViewById(R.id.jl).getVisibility());
    }

    @Test
    public void aboutUsShowsTheHospitalsPicture() {
        MainActivity main = start();
        main.findViewById(R.id.my_view).performClick();
        Idle.until(() -> true);
        // The personal tab's fragment is found by type and its about-us entry is clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalIndexFragment) f.getView().findViewById(R.id.aboutus).performClick();
        }
        aboutUsActivity about = next(main, aboutUsActivity.class);
        WebView page = about.findViewById(R.id.webview);
        Idle.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The page loads the default hospital's about-us picture.
        assertEquals("http://203.0.113.10:8080/thxHis/pic/about1.png", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutUsOfAHospitalWithNoPictureSaysNoMainHospital() {
        // Hospital 00002 has no about-us picture, so the screen toasts instead.
        new HealthFragment().setHosID("00002");
        Robolectric.buildActivity(aboutUsActivity.class).setup();
        Idle.until(() -> "没有选择主院".equals(ShadowToast.getTextOfLatestToast()));
    }
}
