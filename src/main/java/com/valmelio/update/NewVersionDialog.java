/*
 * A dialog without a window title, built from dialog_new_version, with title and message text and
 * two buttons; the caller supplies each button's label and click action. The buttons do not close
 * the dialog themselves: a click only runs the listener given for that button, so callers must
 * dismiss when they need to. Until a listener is set, a button has no click action.
 */
package com.valmelio.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valmelio.R;

/**
 * 提示对话框：标题、内容、确定/取消两个按钮（版本更新、网络提示等）
 */
public class NewVersionDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private Button yes;
    private Button no;

    public NewVersionDialog(Context context) {
        super(context);
        // Has to come before setContentView, which adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_new_version);
        titleTv = (TextView) findViewById(R.id.dialog_title);
        messageTv = (TextView) findViewById(R.id.dialog_message);
        yes = (Button) findViewById(R.id.dialog_yes);
        no = (Button) findViewById(R.id.dialog_no);
    }

    public void setTitle(String title) {
        // Writes to the title view in the layout, because the window's own title bar was removed
        // in the constructor.
        titleTv.setText(title);
    }

    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * @param str 确定按钮的文字
     */
    public void setYesOnclickListener(String str, final onYesOnclickListener listener) {
        // Sets the label and the action together; a later call replaces both. The listener is
        // called directly on click, so it must not be null.
        yes.setText(str);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    /**
     * @param str 取消按钮的文字
     */
    public void setNoOnclickListener(String str, final onNoOnclickListener listener) {
        // Works like the yes button: the label and action are replaced together, and the listener
        // must not be null.
        no.setText(str);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
