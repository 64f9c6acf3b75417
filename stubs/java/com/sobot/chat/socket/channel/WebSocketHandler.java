/* Stand-in for the chat SDK's WebSocketHandler (own code): the channel's events. */
package com.sobot.chat.socket.channel;

public interface WebSocketHandler {

    void onConnected();

    /** A pushed message's text, on the main thread. */
    void onMessage(String content);

    /** 1 closed on purpose, 2 could not connect, 3 lost. */
    void onClosed(int code, String reason);
}
