package com.valmelio.misc;

import android.app.Activity;
import android.content.Intent;

import com.valmelio.Flow;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the app has done before one of these screens is started: account "1" logged in, the home screen's hospital. */
class MiscFlow {
    static void home() {
        Flow.logIn();
        Flow.home();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** the screen the activity started last, started with its intent */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }
}
