/*
 * Starts playback of one voice message row: it reads the activity's current voice position and
 * state, swaps the row's icon to an animation and starts it, then passes all of this to the
 * adapter's playVoice.
 */
package com.sobot.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.utils.LogUtils;
import com.sobot.chat.utils.ResourceUtils;

class VoiceClickListener implements View.OnClickListener {

    final MessageAdapter adapter;

    final String url;

    final MessageAdapter.VoiceViewHolder holder;

    final int position;

    VoiceClickListener(MessageAdapter adapter, MessageAdapter.VoiceViewHolder holder, String url, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's context must be a SobotChatActivity, or these casts throw
        // ClassCastException.
        int voicePosition = ((SobotChatActivity) this.adapter.context).getCurrentVoicePosition();
        int voiceState = ((SobotChatActivity) this.adapter.context).getCurrentVoiceState();
        this.holder.voiceIcon.setImageResource(ResourceUtils.getIdByName(this.adapter.context, "drawable", "sobot_voice_from_icon"));
        // The named drawable must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable animation = (AnimationDrawable) this.holder.voiceIcon.getDrawable();
        animation.start();
        LogUtils.i("sobot---222" + this.url);
        this.adapter.playVoice(this.position, this.url, animation, this.holder.voiceIcon, 1, voicePosition, voiceState);
    }
}
