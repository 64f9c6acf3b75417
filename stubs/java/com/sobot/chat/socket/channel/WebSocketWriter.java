/* Stand-in for the chat SDK's WebSocketWriter (own code): the client's side of RFC 6455 on the channel. The
 * opening handshake (Sec-WebSocket-Key, checked against the answer's Sec-WebSocket-Accept), then masked frames
 * from the writer's own thread: an SDK message in a binary frame (an opcode byte, its type byte, the text), ping,
 * and close, after which the writer's thread ends. */
package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WebSocketWriter extends Handler {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final Pattern ACCEPT = Pattern.compile("(?im)^Sec-WebSocket-Accept:\\s*(\\S+)\\s*$");

    private final Handler master;
    private final SocketChannel channel;
    private final WebSocketConfig config;
    private final SecureRandom random = new SecureRandom();

    WebSocketWriter(Looper looper, Handler master, SocketChannel channel, WebSocketConfig config) {
        super(looper);
        this.master = master;
        this.channel = channel;
        this.config = config;
    }

    /**
     * Hands a frame to the writer's thread. The handshake is done at once on the caller's thread, so that its
     * answer is read before the connection starts reading frames. A failure goes to the master handler.
     */
    void forward(Object frame) {
        if (frame instanceof WebSocketFrame.HandshakeFrame) {
            try {
                handshake(((WebSocketFrame.HandshakeFrame) frame).path);
            } catch (Exception e) {
                master.sendMessage(master.obtainMessage(0, e));
            }
        } else {
            sendMessage(obtainMessage(0, frame));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.obj instanceof WebSocketFrame.MessageFrame) {
                WebSocketFrame.MessageFrame message = (WebSocketFrame.MessageFrame) msg.obj;
                byte[] text = message.content.getBytes(StandardCharsets.UTF_8);
                byte[] payload = new byte[text.length + 2];
                payload[0] = 1;
                payload[1] = (byte) message.type;
                System.arraycopy(text, 0, payload, 2, text.length);
                write(0x2, payload);
            } else if (msg.obj instanceof WebSocketFrame.PingFrame) {
                write(0x9, new byte[0]);
            } else if (msg.obj instanceof WebSocketFrame.CloseFrame) {
                write(0x8, new byte[]{0x03, (byte) 0xE8}); // 1000, a normal closure
            }
        } catch (IOException e) {
            if (!(msg.obj instanceof WebSocketFrame.CloseFrame)) master.sendMessage(master.obtainMessage(0, e));
        }
        if (msg.obj instanceof WebSocketFrame.CloseFrame) getLooper().quit();
    }

    private void handshake(String path) throws Exception {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        String key = Base64.encodeToString(nonce, Base64.NO_WRAP);
        InetSocketAddress server = (InetSocketAddress) channel.socket().getRemoteSocketAddress();
        String request = "GET " + path + " HTTP/1.1\r\nHost: " + server.getHostString() + ":" + server.getPort()
                + "\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Key: " + key
                + "\r\nSec-WebSocket-Version: 13\r\n\r\n";
        writeAll(ByteBuffer.wrap(request.getBytes(StandardCharsets.UTF_8)));
        // the answer's head, read a byte at a time so that no frame after it is taken
        StringBuilder answer = new StringBuilder();
        ByteBuffer one = ByteBuffer.allocate(1);
        long end = System.currentTimeMillis() + config.handshakeTimeout;
        while (answer.indexOf("\r\n\r\n") < 0) {
            one.clear();
            int n = channel.read(one);
            if (n < 0) throw new IOException("connection closed in the handshake");
            if (n > 0) {
                answer.append((char) one.get(0));
            } else if (System.currentTimeMillis() > end) {
                throw new WebSocketException("no answer to the handshake");
            } else {
                Thread.sleep(10);
            }
        }
        String accept = Base64.encodeToString(MessageDigest.getInstance("SHA-1")
                .digest((key + GUID).getBytes(StandardCharsets.US_ASCII)), Base64.NO_WRAP);
        Matcher m = ACCEPT.matcher(answer);
        if (!answer.toString().startsWith("HTTP/1.1 101") || !m.find() || !m.group(1).equals(accept)) {
            throw new WebSocketException("handshake refused: " + answer.substring(0, answer.indexOf("\r\n")));
        }
    }

    /** one frame, FIN set, masked with a new key as a client must */
    private void write(int opcode, byte[] payload) throws IOException {
        int n = payload.length;
        ByteBuffer frame = ByteBuffer.allocate(14 + n);
        frame.put((byte) (0x80 | opcode));
        if (n < 126) {
            frame.put((byte) (0x80 | n));
        } else if (n < 65536) {
            frame.put((byte) (0x80 | 126)).putShort((short) n);
        } else {
            frame.put((byte) (0x80 | 127)).putLong(n);
        }
        byte[] mask = new byte[4];
        random.nextBytes(mask);
        frame.put(mask);
        for (int i = 0; i < n; i++) {
            frame.put((byte) (payload[i] ^ mask[i % 4]));
        }
        frame.flip();
        writeAll(frame);
    }

    private void writeAll(ByteBuffer bytes) throws IOException {
        while (bytes.hasRemaining()) {
            channel.write(bytes);
        }
    }
}
