/* Stand-in for JPush's JPushInterface: push is not rebuilt, so the device never registers and its id is empty. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    /**
     * This stub returns a fixed empty id, unlike JPush, which returns the id issued at
     * registration.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
