/* Stand-in for the chat SDK's WebSocketFrame (own code): what the connection hands to its writer, and a received
 * message that it hands to its handler. */
package com.sobot.chat.socket.channel;

public class WebSocketFrame {

    /** An SDK message: its type (3 a pushed message, 2 an acknowledgement) and its text. */
    public static class MessageFrame extends WebSocketFrame {
        final int type;
        final String content;

        public MessageFrame(int type, String content) {
            this.type = type;
            this.content = content;
        }

        /** a pushed message */
        public MessageFrame(String content) {
            this(3, content);
        }
    }

    public static class PingFrame extends WebSocketFrame {
    }

    /** The opening handshake: an HTTP upgrade request for the path. */
    public static class HandshakeFrame extends WebSocketFrame {
        final String path;

        public HandshakeFrame(String path) {
            this.path = path;
        }
    }

    public static class CloseFrame extends WebSocketFrame {
    }
}
