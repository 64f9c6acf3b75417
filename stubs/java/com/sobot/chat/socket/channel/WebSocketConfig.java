/* Stand-in for the chat SDK's WebSocketConfig (own code): the channel's settings. */
package com.sobot.chat.socket.channel;

public class WebSocketConfig {

    /** how long the opening handshake waits for the server's answer, in ms */
    int handshakeTimeout = 5000;

    public WebSocketConfig() {
    }

    public WebSocketConfig(WebSocketConfig other) {
        this.handshakeTimeout = other.handshakeTimeout;
    }
}
