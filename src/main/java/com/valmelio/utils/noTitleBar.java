/*
 * Shares LoginActivity's status-bar setup with any activity by calling LoginActivity.initSystemBar
 * on it.
 */
package com.valmelio.utils;

import android.app.Activity;

import com.valmelio.ui.activity.LoginActivity;

/**
 * 沉浸式状态栏，各页面onCreate中调用（与登录页同一份代码）
 */
public class noTitleBar {

    public static void initSystemBar(Activity activity) {
        LoginActivity.initSystemBar(activity);
    }
}
