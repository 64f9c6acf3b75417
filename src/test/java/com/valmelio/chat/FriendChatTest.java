package com.valmelio.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.customerService.ConversationActivity;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.attentionFragment;

import io.rong.imkit.RongIM;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The follow tab: a followed doctor's chat button opens the chat screen titled with his name. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    /** the home of account 1, who follows doctor D001, on its follow tab */
    private static MainActivity following() throws Exception {
        Flow.logIn("1");
        Flow.post("/thxHis/api/rong/addFriend.do", "fromId", "1", "toId", "00001_D001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.follow_view).performClick();
        return home;
    }

    /** the follow tab's list of doctors, once it shows the one followed */
    private static ListView friends(MainActivity main) {
        Idle.until(() -> {
            ListView list = main.findViewById(R.id.friend);
            return list != null && list.isShown() && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        return main.findViewById(R.id.friend);
    }

    @Test
    public void chatButtonOpensTheChatWithTheDoctor() throws Exception {
        MainActivity main = following();
        ListView list = friends(main);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(0, null, list).findViewById(R.id.btn_conservation).performClick();

        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("王建国", ((TextView) conversation.findViewById(R.id.title_text)).getText().toString());
        // the kit asks the provider for each user of the chat: it knows the doctor, and the user himself is not him
        Field provider = RongIM.class.getDeclaredField("userInfoProvider");
        provider.setAccessible(true);
        assertNotNull(((RongIM.UserInfoProvider) provider.get(null)).getUserInfo("00001_D001"));
        assertNull(((RongIM.UserInfoProvider) provider.get(null)).getUserInfo("1"));
    }

    @Test
    public void theListShowsAgainInANewViewOfTheTab() throws Exception {
        MainActivity home = following();
        friends(home);
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment tab = null;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof attentionFragment) tab = f;
        }
        // the tab's view destroyed and made again, as when its host detaches and attaches it
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        assertEquals(2, ((ViewPager) tab.getView().findViewById(R.id.vp_pager)).getAdapter().getCount());
        friends(home);
    }
}
