/*
 * Offers an init method that does nothing with its context and has no effect.
 */
package com.valmelio.update;

import android.content.Context;

/**
 * 启动时调用；屏幕参数没有人读取，故不记录
 */
public class SystemParams {

    public static void init(Context context) {
    }
}
