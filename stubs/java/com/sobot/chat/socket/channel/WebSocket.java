/* Stand-in for the chat SDK's WebSocket (own code): what the chat's channel offers. */
package com.sobot.chat.socket.channel;

public interface WebSocket {

    void connect(String host, int port, String path, WebSocketHandler handler) throws WebSocketException;

    void connect(String host, int port, String path, WebSocketHandler handler, WebSocketConfig config)
            throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendPing();

    /** Sends an SDK message of the given type (2 an acknowledgement). */
    void sendClose(int type, String content);
}
