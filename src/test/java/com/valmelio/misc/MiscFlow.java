/*
 * Helpers for the misc tests: home logs account 1 in and sets the home hospital through Flow, and
 * start builds and sets up an activity from an intent.
 */
package com.valmelio.misc;

import android.app.Activity;
import android.content.Intent;

import com.valmelio.Flow;

import org.robolectric.Robolectric;

/** What the app has done before one of these screens is started: account "1" logged in, the home screen's hospital. */
class MiscFlow {
    static void home() {
        Flow.logIn("1");
        Flow.home();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
