/*
 * Converts dp to pixels with a density cached by init; before init the density stays 1, so dp2px
 * just rounds the dp value.
 */
package com.valmelio.ui.view.commonpulltorefresh.utils;

import android.content.Context;

/**
 * 屏幕密度，先init再dp2px
 */
public class PtrLocalDisplay {

    private static float sDensity = 1;

    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 10 dp
        // at density 1.5 gives 15.
        return (int) (dp * sDensity + 0.5f);
    }
}
