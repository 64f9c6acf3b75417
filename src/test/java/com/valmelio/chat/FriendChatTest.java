package com.valmelio.chat;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.customerService.ConversationActivity;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.friendListFragment;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The follow tab: a followed doctor's chat button opens the chat screen titled with his name. */
@RunWith(RobolectricTestRunner.class)
public class FriendChatTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void chatButtonOpensTheChatWithTheDoctor() throws Exception {
        Flow.logIn("1");
        Flow.post("/thxHis/api/rong/addFriend.do", "fromId", "1", "toId", "00001_D001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.follow_view).performClick();
        ListView[] list = new ListView[1];
        Idle.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof friendListFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.friend);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1;
        });
        ListAdapter adapter = list[0].getAdapter();
        adapter.getView(0, null, list[0]).findViewById(R.id.btn_conservation).performClick();

        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(),
                main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("王建国", ((TextView) conversation.findViewById(R.id.title_text)).getText().toString());
    }
}
