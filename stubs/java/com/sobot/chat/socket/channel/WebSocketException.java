/* Stand-in for the chat SDK's WebSocketException (own code): the channel could not be opened. */
package com.sobot.chat.socket.channel;

public class WebSocketException extends Exception {

    public WebSocketException(String message) {
        super(message);
    }
}
