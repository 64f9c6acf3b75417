package com.valmelio.chat;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelio.Flow;
import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.Constants;
import com.valmelio.config.UserConfig;
import com.valmelio.customerService.ConversationActivity;
import com.valmelio.standin.StandInServer;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 医院客服 on the home grid: an IM token for the guest, connect, the chat screen with the hospital's phone. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    @ClassRule
    public static final StandInServer server = new StandInServer();

    @Test
    public void hospitalServiceConnectsOpensTheChatAndDialsTheHospital() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> "00001".equals(HealthFragment.getHosID()));
        GridView grid = main.findViewById(R.id.column_grid);
        grid.performItemClick(null, 7, 7);
        Intent chat = shadowOf(main).getNextStartedActivity();
        Idle.until(() -> Constants.isConnectCustomer);
        assertEquals(askToken("客户"), UserConfig.getToken(main));

        ResolveInfo handler = main.getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), handler.activityInfo.name);
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("医院客服", ((TextView) conversation.findViewById(R.id.title_text)).getText().toString());
        View phone = conversation.findViewById(R.id.top_right_kefu);
        Idle.until(() -> {
            phone.performClick();
            Intent dial = shadowOf(conversation).getNextStartedActivity();
            return Intent.ACTION_DIAL.equals(dial.getAction()) && "tel:020-81230001".equals(dial.getDataString());
        });
    }

    /** the token the stand-in's token API gives the user id */
    private static String askToken(String userId) throws Exception {
        return new JSONObject(Flow.post("/user/getToken.json", "userId", userId)).getString("token");
    }
}
