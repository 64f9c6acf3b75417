/* Stand-in for the chat SDK's HeartbeatTask (own code): the channel's heartbeat. */
package com.sobot.chat.socket.channel;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    private final WebSocketConnection connection;

    HeartbeatTask(WebSocketConnection connection) {
        this.connection = connection;
    }

    /** Pings; when three pings in a row have brought no message, the channel counts as lost. */
    @Override
    public void run() {
        if (connection.missedPings++ >= 3) {
            connection.failConnection(3, "heartbeat timeout");
        } else {
            connection.sendPing();
        }
    }
}
