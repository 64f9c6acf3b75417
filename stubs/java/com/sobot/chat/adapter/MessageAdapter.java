/* Stand-in for the chat SDK's MessageAdapter: the chat's messages with the context they show in. Plain: it has
 * no copy popup and no voice player. */
package com.sobot.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sobot.chat.api.model.ZhiChiMessageBase;

import java.util.List;

public class MessageAdapter {

    public static class VoiceViewHolder {
        public ImageView voiceIcon;
    }

    public Context context;
    public List<ZhiChiMessageBase> messageList;

    public MessageAdapter(Context context, List<ZhiChiMessageBase> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    public void showMessagePopup(View view, String text, int x, int y) {
    }

    public void playVoice(int position, String url, AnimationDrawable animation, ImageView icon, int direction,
                          int currentPosition, int currentState) {
    }
}
