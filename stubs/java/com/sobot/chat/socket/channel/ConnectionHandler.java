/* Stand-in for the chat SDK's ConnectionHandler (own code): on the main thread, hands a received message to the
 * connection's handler, and fails the connection when its writer could not write. */
package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ConnectionHandler extends Handler {

    private final WebSocketConnection connection;

    ConnectionHandler(WebSocketConnection connection, Looper looper) {
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof WebSocketFrame.MessageFrame) {
            if (connection.listener != null) {
                connection.listener.onMessage(((WebSocketFrame.MessageFrame) msg.obj).content);
            }
        } else if (msg.obj instanceof Exception) {
            connection.failConnection(3, ((Exception) msg.obj).getMessage());
        }
        connection.handleMessage(msg.obj);
    }
}
