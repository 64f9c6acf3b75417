/* Stand-in for the chat SDK's BroadcastUtils: sends a broadcast to the app's own receivers. */
package com.sobot.chat.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastUtils {

    public static void sendBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
