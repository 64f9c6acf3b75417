/*
 * Builds and sets up the launcher activity, then waits until its title shows the default hospital,
 * so home tests begin only once that hospital has loaded.
 */
package com.valmelio.home;

import android.widget.TextView;

import com.valmelio.Idle;
import com.valmelio.R;
import com.valmelio.ui.MainActivity;

import org.robolectric.Robolectric;

/** The way the home jobs are reached: the launcher with its default hospital. */
class HomeFlow {
    static final String HOS1 = "示例第一人民医院";

    /** the launcher, once the default hospital has come */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = main.findViewById(R.id.title_text1);
        Idle.until(() -> HOS1.equals(title.getText().toString()));
        return main;
    }
}
