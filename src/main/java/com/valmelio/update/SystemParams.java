package com.valmelio.update;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 启动时记下屏幕参数
 */
public class SystemParams {

    private static int screenWidth;
    private static int screenHeight;
    private static float density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }
}
