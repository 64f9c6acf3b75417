/*
 * Routes SobotTCPServer socket events: a connect clears the connecting flag and calls the server's
 * open and ready hooks in that order; each incoming text is parsed into a push message and
 * broadcast; a close clears connecting and then acts on its code.
 */
package com.sobot.chat.socket.channel;

import android.content.Intent;
import android.text.TextUtils;

import com.sobot.chat.api.json.JsonUtils;
import com.sobot.chat.api.model.ZhiChiPushMessage;
import com.sobot.chat.utils.BroadcastUtils;
import com.sobot.chat.utils.LogUtils;

class ChannelListener extends ChannelCallback {

    final SobotTCPServer server;

    ChannelListener(SobotTCPServer server) {
        this.server = server;
    }

    @Override
    public void onConnected() {

        LogUtils.i("打开通道！success!");
        this.server.connecting = false;
        this.server.onSocketOpened();
        this.server.onSocketReady();
    }

    @Override
    public void onMessage(String content) {

        ZhiChiPushMessage pushMessage = JsonUtils.parsePushMessage(content);
        Intent intent = new Intent();
        intent.setAction("com.sobot.chat.receive.message");
        // The broadcast carries both the raw text and the parsed push message.
        intent.putExtra("msgContent", content);
        intent.putExtra("zhichi_push_message", pushMessage);
        BroadcastUtils.sendBroadcast(this.server.getApplicationContext(), intent);
    }

    @Override
    public void onClosed(int code, String reason) {

        this.server.connecting = false;
        LogUtils.i("code:" + code);
        switch (code) {
            // Code 1, a normal close, is only logged.
            case 1:
                LogUtils.i("通道正常关闭。。。。");
                break;
            case 2:
                LogUtils.i("通道连接不上。。。。");
                // Code 2, a failed connect, retries at once, but only with a stored URL, a socket
                // that is not connected and an available network.
                if (!TextUtils.isEmpty(this.server.connectUrl)
                        && !this.server.socket.isConnected()
                        && FrameUtils.isNetworkAvailable(this.server.getApplicationContext())) {
                    this.server.connect(this.server.connectUrl);
                }
                break;
            case 3:
                LogUtils.i("通道丢失！");
                // Code 3 and unknown codes close a still-connected socket, then schedule a
                // reconnect instead of connecting immediately.
                if (this.server.socket.isConnected()) {
                    this.server.socket.disconnect();
                }
                this.server.scheduleReconnect();
                break;
            default:
                LogUtils.i("通道关闭，请检查网络！");
                if (this.server.socket.isConnected()) {
                    this.server.socket.disconnect();
                }
                this.server.scheduleReconnect();
                break;
        }
    }
}
