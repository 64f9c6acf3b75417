/* Stand-in for the chat SDK's LogUtils: writes to the Android log. */
package com.sobot.chat.utils;

import android.util.Log;

public class LogUtils {

    public static void i(String msg) {
        Log.i("sobot", msg);
    }
}
