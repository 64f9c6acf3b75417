/*
 * Forwards a runnable to the view so it runs at the next animation frame; callers must check the
 * API level before calling.
 */
package com.valmelio.ui.view.fullpic;

import android.annotation.TargetApi;
import android.view.View;

/**
 * Wrapper class for the new methods, API-16 and above.
 * <p>
 * <b>Note:</b> This code should only be run under API-16 or higher than API-16.
 * Android system would check the class when run it first time, so we must
 * separate it to a special class.
 * <p>
 * 注意: View.postOnAnimation(Runnable) 只是API level 16才有，所以我们另开一个类，
 * 防止在小于level 16时，执行凰，弹此类找不到该方法
 */
@TargetApi(16)
public class SDK16 {
    /**
     * The runnable runs on the UI thread during the next frame, not immediately.
     */
    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
