/* Stand-in for the chat SDK's SobotTCPServer: the service that keeps the chat's channel open. Plain: it opens the
 * channel to a ws://host:port/path address with the SDK's listener, and opens it again 5 s after it was lost. */
package com.sobot.chat.socket.channel;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.sobot.chat.utils.LogUtils;

public class SobotTCPServer extends Service {

    boolean connecting;
    String connectUrl;
    public final WebSocketConnection socket = new WebSocketConnection();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void connect(String url) {
        connectUrl = url;
        connecting = true;
        Uri uri = Uri.parse(url);
        try {
            socket.connect(uri.getHost(), uri.getPort(), uri.getPath(), new ChannelListener(this));
        } catch (WebSocketException e) {
            connecting = false;
            LogUtils.i("connect failed: " + e.getMessage());
        }
    }

    /** The stand-in keeps no session, so an opened channel needs nothing more. */
    void onSocketOpened() {
    }

    void onSocketReady() {
    }

    void scheduleReconnect() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> connect(connectUrl), 5000);
    }
}
