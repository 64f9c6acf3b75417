/*
 * A titleless dialog with a loading layout and one message line that a tap outside cannot dismiss.
 * The constructor is private, so instances come only from createDialog.
 */
package com.valmelio.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.valmelio.R;

/**
 * 加载中对话框：转圈加一行文字
 */
public class CustomProgressDialog extends Dialog {

    private TextView mMessage;

    private CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        setCanceledOnTouchOutside(false);
        mMessage = (TextView) findViewById(R.id.loading_msg);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * Works before or after show, because mMessage is found in the constructor.
     */
    public void setMessage(String msg) {
        mMessage.setText(msg);
    }
}
