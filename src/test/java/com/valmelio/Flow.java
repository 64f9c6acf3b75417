package com.valmelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;
import com.valmelio.ui.fragment.HealthFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in's account "1" logged in, the launcher with its hospital, the next screen. */
public class Flow {

    /** the prefs LoginActivity saves for account "1" of the stand-in's data file (real name verified: his id H0001) */
    public static void logIn() {
        Context c = RuntimeEnvironment.getApplication();
        UserConfig.setUserId(c, "1");
        UserConfig.setUserLoginName(c, "13800000001");
        UserConfig.setUserPhone(c, "13800000001");
        UserConfig.setUserPasswordMd5(c, "e10adc3949ba59abbe56e057f20f883e");
        UserConfig.setUserName(c, "小明");
        UserConfig.setUserIdCard(c, "440101199001011234");
        UserConfig.setHisId(c, "H0001");
    }

    /** the launcher screen, once it has chosen its default hospital (00001) */
    public static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Idle.until(() -> "00001".equals(HealthFragment.getHosID()));
        return home;
    }

    /** the screen the activity started last, which must be of the given class, started with its intent */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
