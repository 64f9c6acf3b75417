/*
 * Static logging helpers that write to Android Log under one shared tag, prefixing each message
 * with arrows and the caller class's simple name; nothing is written unless DEBUG is true.
 */
package com.norneren.plug.utils;

import android.util.Log;

public class NornerenLog
{
  /**
   * Public and mutable, so callers can switch logging on or off at runtime.
   */
  public static boolean DEBUG = false;
  public static String LOG_TAG = "norneren";

  public static final void debug(Class<?> clazz, String msg)
  {
    if (DEBUG)
      Log.d(LOG_TAG, ">>>>>>>>>>>" + clazz.getSimpleName() + " " + msg);
  }

  public static final void error(Class<?> clazz, String msg)
  {
    if (DEBUG)
      Log.e(LOG_TAG, ">>>>>>>>>>>" + clazz.getSimpleName() + " " + msg);
  }

  public static final void error(Class<?> clazz, String msg, Throwable tr)
  {
    if (DEBUG)
      Log.e(LOG_TAG, ">>>>>>>>>>>" + clazz.getSimpleName() + " " + msg, tr);
  }

  public static final void info(Class<?> clazz, String msg)
  {
    if (DEBUG)
      Log.i(LOG_TAG, ">>>>>>>>>>>" + clazz.getSimpleName() + " " + msg);
  }
}
