/* Stand-in for the chat SDK's ChannelCallback (own code): the base of the SDK's channel listeners. */
package com.sobot.chat.socket.channel;

public abstract class ChannelCallback implements WebSocketHandler {
}
