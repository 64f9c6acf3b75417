/* Stand-in for the chat SDK's SobotChatActivity: the chat screen. Plain: it plays no voice messages. */
package com.sobot.chat.activity;

import android.app.Activity;

public class SobotChatActivity extends Activity {

    /** -1: no voice message is playing */
    public int getCurrentVoicePosition() {
        return -1;
    }

    /** 0: stopped */
    public int getCurrentVoiceState() {
        return 0;
    }
}
