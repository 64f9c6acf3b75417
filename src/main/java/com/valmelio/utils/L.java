/*
 * Logging wrapper: each method forwards its tag and message to android.util.Log at info, debug or
 * error level, and drops it while the static isDebug is false.
 */
package com.valmelio.utils;

import android.util.Log;

/**
 * 日志工具，isDebug为false时不输出（App启动时关闭）
 */
public class L {

    public static boolean isDebug = true;

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }
}
