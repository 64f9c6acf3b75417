package com.valmelio.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way the home jobs are reached: the launcher with its default hospital, a tap on its grid, the next screen. */
class HomeFlow {
    static final String HOS1 = "示例第一人民医院";

    /** the launcher, once the default hospital has come */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title_text1);
        Idle.until(() -> HOS1.equals(title.getText().toString()));
        return main;
    }

    /** the prefs LoginActivity sets for an account (his id empty: no real-name check yet) */
    static void logIn(String userId, String hisId) {
        Context c = RuntimeEnvironment.getApplication();
        UserConfig.setUserId(c, userId);
        UserConfig.setUserPasswordMd5(c, "e10adc3949ba59abbe56e057f20f883e");
        UserConfig.setHisId(c, hisId);
    }

    static void tap(MainActivity main, int item) {
        GridView grid = main.findViewById(R.id.column_grid);
        grid.performItemClick(null, item, item);
    }

    /** the screen the activity started next, which must be of the given class */
    static Intent next(Activity from, Class<? extends Activity> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
