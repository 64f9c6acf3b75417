/*
 * Shows a short Toast centred on screen instead of at the default position.
 */
package com.valmelio.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的提示（接口返回的error等）
 */
public class CustomToast {

    public static void showCustomToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
