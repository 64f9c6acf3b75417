/*
 * Long-press handler for one row of a MessageAdapter: it shows a popup with the answer text of the
 * message at its stored position, unless getRichpricurl() has a value.
 */
package com.sobot.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sobot.chat.api.model.ZhiChiMessageBase;

class MessageLongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;

    final int position;

    MessageLongClickListener(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ZhiChiMessageBase message = this.adapter.messageList.get(this.position);
        if (TextUtils.isEmpty(message.getAnswer().getRichpricurl())) {
            this.adapter.showMessagePopup(view, message.getAnswer().getMsg(), 30, 0);
        }
        // Returning false leaves the long-press event unconsumed.
        return false;
    }
}
