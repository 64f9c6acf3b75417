/* Stand-in for the chat SDK's FrameBuffer (own code): collects a message's bytes; its text is UTF-8. */
package com.sobot.chat.socket.channel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

class FrameBuffer extends ByteArrayOutputStream {

    @Override
    public synchronized String toString() {
        return new String(buf, 0, count, StandardCharsets.UTF_8);
    }
}
