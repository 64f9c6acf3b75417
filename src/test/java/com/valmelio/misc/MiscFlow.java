package com.valmelio.misc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valmelio.Idle;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the app has done before one of these screens is started: account "1" logged in, the home screen's hospital. */
class MiscFlow {
    static void home() {
        Context c = RuntimeEnvironment.getApplication();
        UserConfig.setUserId(c, "1");
        UserConfig.setUserLoginName(c, "13800000001");
        UserConfig.setUserPasswordMd5(c, "e10adc3949ba59abbe56e057f20f883e");
        UserConfig.setHisId(c, "H0001");
        Robolectric.buildActivity(MainActivity.class).setup();
        Idle.until(() -> "00001".equals(HealthFragment.getHosID()));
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
