/*
 * Client for a length-prefixed framed protocol over a raw TCP socket. connect starts a Connector
 * thread that drives a non-blocking SocketChannel through a Selector; once the connect completes,
 * it starts a writer thread, queues a handshake and starts a 10-second heartbeat. readFrame
 * reassembles frames from a shared read buffer even when they split across reads or share one.
 * Complete type-3 frames that carry an id are deduplicated, posted to a main-looper handler and
 * acknowledged. Teardown resets the threads, channel and parse state, then reports a close code.
 */
package com.sobot.chat.socket.channel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sobot.chat.utils.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ConcurrentModificationException;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class WebSocketConnection implements WebSocket {

    private static final boolean DEBUG = false;

    private static final String TAG = WebSocketConnection.class.getName();

    /**
     * Taken from the selection key once a connect or read event fires; isConnected() checks this
     * channel, not the connected flag.
     */
    protected SocketChannel channel;

    /**
     * Null until the connect completes; sendPing and sendHandshake forward to it without a check,
     * so they need a finished connect.
     */
    protected WebSocketWriter writer;

    protected HandlerThread writerThread;

    protected Handler handler;

    protected WebSocketConfig config;

    private Connector connector;

    /**
     * Static and shared by all instances; Connector.run opens it and closes it when its loop ends.
     */
    private static Selector selector;

    /**
     * Static read buffer shared by all instances; readFrame indexes its backing array directly and
     * relies on clear or compact having put the unread bytes at index 0.
     */
    private static ByteBuffer buffer = ByteBuffer.allocate(2048);

    WebSocketHandler listener;

    boolean connected;

    private boolean ready;

    private FrameBuffer messageBuffer = new FrameBuffer();

    private String host;

    private int port;

    private String path;

    /**
     * True while later reads still owe payload bytes of the current frame.
     */
    private boolean inFragment = false;

    /**
     * Bytes of the current frame not yet received. Example: header length 100 with 50 bytes read
     * leaves 100 - 50 + 4 = 54.
     */
    private int payloadRemaining = 0;

    /**
     * A value of -1 in opcode or frameType means no header is pending; dispatchMessage needs both
     * set.
     */
    private int opcode = -1;

    private int frameType = -1;

    /**
     * Set when a read held bytes past a frame's end; those bytes were compacted to the front and
     * must be parsed before any clear.
     */
    private boolean continueRead = false;

    private boolean partialHeader = false;

    private Timer heartbeatTimer = null;

    private TimerTask heartbeatTask = null;

    int missedPings = 0;

    private BoundedQueue<String> recentMessages = new BoundedQueue<>(100);

    public WebSocketConnection() {
        LogUtils.i("WebSocketConnection created");
        this.initHandler();
        this.connected = false;
        this.ready = false;
    }

    /**
     * Forwards a MessageFrame of the given type and drops it when no writer exists yet;
     * dispatchMessage sends acknowledgements through it with type 2.
     */
    @Override
    public void sendClose(int type, String content) {
        if (this.writer != null) {
            this.writer.forward(new WebSocketFrame.MessageFrame(type, content));
        }
    }

    @Override
    public void sendPing() {
        this.writer.forward(new WebSocketFrame.PingFrame());
    }

    public void sendHandshake() {
        this.writer.forward(new WebSocketFrame.HandshakeFrame(this.path));
    }

    @Override
    public boolean isConnected() {
        return this.channel != null && this.channel.isConnected();
    }

    /**
     * Teardown after an error, in this order: the heartbeat, a CloseFrame to the writer and a wait
     * for its thread, the channel, the Connector and the parse state, then notifyClosed.
     * handleSelection and readFrame pass 2 for a failed connect and 3 for a lost connection or a
     * bad length; from them it runs on the Connector thread, whose loop stops only after the
     * current selection returns.
     */
    final void failConnection(int code, String reason) {
        LogUtils.i("fail connection [code = " + code + ", reason = " + reason);
        this.stopHeartbeat();
        if (this.writer != null) {
            this.writer.forward(new WebSocketFrame.CloseFrame());
            try {
                this.writerThread.join();
            } catch (InterruptedException e) {
            }
        } else {
            LogUtils.i("mWriter already NULL");
        }

        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException e) {
            }
        } else {
            LogUtils.i("mTransportChannel already NULL");
        }

        if (this.connector != null) {
            this.connector.shutdown();
            this.connector = null;
        }

        this.messageBuffer.reset();
        this.buffer.clear();
        this.connected = false;
        this.inFragment = false;
        this.payloadRemaining = 0;
        this.opcode = -1;
        this.frameType = -1;
        this.continueRead = false;
        this.notifyClosed(code, reason);
        LogUtils.i("worker threads stopped");
    }

    @Override
    public void connect(String host, int port, String path, WebSocketHandler listener)
            throws WebSocketException {
        this.connect(host, port, path, listener, new WebSocketConfig());
    }

    /**
     * A call while the channel is connected only logs; otherwise the parameters are stored, the
     * config is copied, and a new Connector thread makes the connection.
     */
    @Override
    public void connect(String host, int port, String path, WebSocketHandler listener,
                        WebSocketConfig config)
            throws WebSocketException {
        if (this.channel != null && this.channel.isConnected()) {
            LogUtils.i("already connected");
        } else {
            this.host = host;
            this.port = port;
            this.listener = listener;
            this.path = path;
            this.config = new WebSocketConfig(config);
            this.connected = true;
            this.connector = new Connector();
            this.connector.start();
        }
    }

    /**
     * Same teardown as failConnection, but the writer stops before the heartbeat, ready is
     * cleared, and code 1 goes straight to the listener.
     */
    @Override
    public void disconnect() {
        if (this.writer != null) {
            this.writer.forward(new WebSocketFrame.CloseFrame());
            try {
                this.writerThread.join();
            } catch (InterruptedException e) {
            }
        } else {
            LogUtils.i("mWriter already NULL");
        }

        this.stopHeartbeat();
        if (this.channel != null) {
            try {
                this.channel.close();
            } catch (IOException e) {
            }
        } else {
            LogUtils.i("mTransportChannel already NULL");
        }

        if (this.connector != null) {
            this.connector.shutdown();
            this.connector = null;
        }

        this.connected = false;
        this.ready = false;
        this.messageBuffer.reset();
        this.buffer.clear();
        this.inFragment = false;
        this.payloadRemaining = 0;
        this.opcode = -1;
        this.frameType = -1;
        this.continueRead = false;
        if (this.listener != null) {
            this.listener.onClosed(1, "socket normal close");
        }
    }

    final void notifyClosed(int code, String reason) {
        if (this.listener != null) {
            this.listener.onClosed(code, reason);
        } else {
            LogUtils.i("mWsHandler already NULL");
        }
    }

    protected void initHandler() {
        this.handler = new ConnectionHandler(this, Looper.getMainLooper());
    }

    protected void handleMessage(Object message) {
    }

    /**
     * getLooper waits until the new thread's looper exists, so the writer gets a live queue and
     * the channel that was just adopted.
     */
    protected void startWriter() {
        this.writerThread = new HandlerThread("WebSocketWriter");
        this.writerThread.start();
        this.writer =
                new WebSocketWriter(this.writerThread.getLooper(), this.handler, this.channel, this.config);
        LogUtils.i("WS writer created and started");
    }

    /**
     * Runs on the Connector thread for one ready key. On a connect event it finishes the connect,
     * notifies the listener, starts the writer, queues the handshake, starts the heartbeat and
     * re-registers for reads, which replaces the key's interest set. On a read event it loops
     * until no leftover frame remains.
     */
    private void handleSelection(SelectionKey key) throws IOException, CancelledKeyException {
        if (key.isConnectable()) {
            this.channel = (SocketChannel) key.channel();
            // With no pending connect, code 2 is reported; an exception from finishConnect instead
            // escapes the select loop and reaches the IOException handler in Connector.run.
            if (this.channel.isConnectionPending()) {
                this.channel.finishConnect();
                LogUtils.i("connect success !");
                if (this.listener != null) {
                    this.listener.onConnected();
                }

                this.startWriter();
                this.sendHandshake();
                this.ready = true;
                this.startHeartbeat();
                this.channel.register(this.selector, SelectionKey.OP_READ);
            } else {
                this.failConnection(2, "Could not connect to WebSocket server");
            }
        } else if (key.isReadable()) {
            this.channel = (SocketChannel) key.channel();
            do {
                // The buffer is cleared only when nothing from an earlier read is still waiting to
                // be parsed.
                if (!this.continueRead && !this.partialHeader) {
                    this.buffer.clear();
                }

                // start counts the bytes already held, so readFrame gets the total: 4 kept header
                // bytes plus 20 new ones gives 24.
                int start = this.buffer.position();
                int read = this.channel.read(this.buffer);
                // A return of -1 means the peer closed its end, which is reported as code 3.
                if (read == -1) {
                    this.failConnection(3, "WebSockets connection lost");
                    return;
                }

                this.buffer.flip();
                this.readFrame(start + read);
            } while (this.continueRead);

        }
    }

    /**
     * Parses the length bytes held from index 0. Outside a frame it reads a header; inside one it
     * appends payload. Each case either waits for more data, completes the frame exactly, or
     * completes it and compacts the remaining bytes forward with continueRead set.
     */
    private void readFrame(int length) throws IOException {
        this.continueRead = false;
        this.partialHeader = false;
        if (length > 0) {
            byte[] lengthBytes;
            if (!this.inFragment) {
                if (length >= 6) {
                    // header: 4-byte length (counted from byte 4), opcode byte, type byte; payload from byte 6
                    lengthBytes = new byte[4];
                    this.buffer.get(lengthBytes);
                    this.payloadRemaining = FrameUtils.bytesToInt(lengthBytes, 0);
                    // The length includes the opcode and type bytes, so a value under 2 is
                    // invalid; the upper bound keeps length + 4 from overflowing.
                    if (this.payloadRemaining < 2 || this.payloadRemaining > Integer.MAX_VALUE - 4) {
                        this.failConnection(3, "WebSockets invalid frame length");
                        return;
                    }
                    this.opcode = this.buffer.get(4);
                    this.frameType = this.buffer.get(5);
                    // A frame spans length + 4 bytes. Example: length 10 is 14 bytes; with 20
                    // bytes read, the last branch writes 8 payload bytes from index 6 and moves
                    // the other 6 bytes forward.
                    if (this.payloadRemaining + 4 > length) {
                        this.writeBytes(this.buffer.array(), 6, length - 6);
                        this.inFragment = true;
                        this.payloadRemaining = this.payloadRemaining - length + 4;
                    } else if (this.payloadRemaining + 4 == length) {
                        this.inFragment = false;
                        this.writeBytes(this.buffer.array(), 6, length - 6);
                        this.payloadRemaining = 0;
                    } else {
                        this.inFragment = false;
                        this.writeBytes(this.buffer.array(), 6, this.payloadRemaining - 2);
                        this.dispatchMessage();
                        this.buffer.position(this.payloadRemaining + 4);
                        this.buffer.compact();
                        this.payloadRemaining = 0;
                        this.continueRead = true;
                    }
                } else {
                    // fewer bytes than a header: kept in front of the next read
                    this.buffer.compact();
                    this.partialHeader = true;
                }
            } else if (this.payloadRemaining > length) {
                this.inFragment = true;
                this.writeBytes(this.buffer.array(), 0, length);
                this.payloadRemaining -= length;
            } else if (this.payloadRemaining == length) {
                this.inFragment = false;
                this.writeBytes(this.buffer.array(), 0, length);
                this.payloadRemaining = 0;
            } else {
                this.inFragment = false;
                this.writeBytes(this.buffer.array(), 0, this.payloadRemaining);
                this.dispatchMessage();
                this.buffer.position(this.payloadRemaining);
                this.buffer.compact();
                this.payloadRemaining = 0;
                this.continueRead = true;
            }
        }

        this.dispatchMessage();
    }

    /**
     * Cancelling any previous timer first keeps a single heartbeat running; HeartbeatTask then
     * fires every 10 seconds after a 10-second delay.
     */
    private void startHeartbeat() {
        this.stopHeartbeat();
        this.heartbeatTimer = new Timer();
        this.heartbeatTask = new HeartbeatTask(this);
        this.heartbeatTimer.schedule(this.heartbeatTask, 10000L, 10000L);
        LogUtils.i("WS SocketHeartThread created and started");
    }

    private void stopHeartbeat() {
        if (this.heartbeatTimer != null) {
            this.heartbeatTimer.cancel();
            this.heartbeatTimer = null;
        }

        if (this.heartbeatTask != null) {
            this.heartbeatTask.cancel();
            this.heartbeatTask = null;
        }

        this.missedPings = 0;
    }

    private void writeBytes(byte[] data, int offset, int count) throws IOException {
        this.messageBuffer.write(data, offset, count);
        this.messageBuffer.flush();
    }

    /**
     * Acts only on a complete, non-empty frame with opcode and type set, and such a frame clears
     * the buffer, the header state and missedPings. Only type 3 goes further: other types, and
     * type 3 without a parsable id, are discarded.
     */
    private void dispatchMessage() {
        String text = this.messageBuffer.toString();
        int currentOpcode = this.opcode;
        int currentType = this.frameType;
        if (!TextUtils.isEmpty(text) && !this.inFragment && currentOpcode != -1 && currentType != -1) {
            this.messageBuffer.reset();
            this.opcode = -1;
            this.frameType = -1;
            this.missedPings = 0;
            if (currentType == 3) {
                String messageId = FrameUtils.parseMessageId(text);
                if (!TextUtils.isEmpty(messageId)) {
                    // deliver each message once, but acknowledge every copy
                    if (this.recentMessages.indexOf(messageId) == -1) {
                        this.recentMessages.offer(messageId);
                        Message message = this.handler.obtainMessage();
                        message.obj = new WebSocketFrame.MessageFrame(text);
                        this.handler.sendMessage(message);
                    }

                    String ack = FrameUtils.buildAck(messageId);
                    if (!TextUtils.isEmpty(ack)) {
                        this.sendClose(2, ack);
                    }
                }
            }

        }
    }

    /**
     * Opens the socket and runs the select loop; it ends when shutdown clears running, on a key
     * error, or on an IOException, and always closes its selector.
     */
    private class Connector extends Thread {

        private volatile boolean running = true;

        private volatile Selector selector;

        /**
         * wakeup makes a blocked select() return, so the loop sees that running was cleared.
         */
        public void shutdown() {
            this.running = false;
            if (this.selector != null) {
                this.selector.wakeup();
            }
        }

        @Override
        public void run() {
            Thread.currentThread().setName("WebSocketConnector");
            SocketChannel socketChannel = null;

            try {
                socketChannel = SocketChannel.open();
                socketChannel.socket().setTcpNoDelay(true);
                socketChannel.socket().setKeepAlive(true);
                socketChannel.socket().setSoTimeout(5000);
                // Non-blocking mode is required for register and lets connect return at once; the
                // connect finishes later as an OP_CONNECT event.
                socketChannel.configureBlocking(false);
                this.selector = WebSocketConnection.this.selector = Selector.open();
                socketChannel.register(WebSocketConnection.this.selector, SelectionKey.OP_CONNECT);
                socketChannel.connect(new InetSocketAddress(WebSocketConnection.this.host, WebSocketConnection.this.port));

                while (this.running) {
                    try {
                        WebSocketConnection.this.selector.select();
                        Set<SelectionKey> keys = WebSocketConnection.this.selector.selectedKeys();

                        for (SelectionKey key : keys) {
                            WebSocketConnection.this.handleSelection(key);
                        }

                        keys.clear();
                    } catch (CancelledKeyException e) {
                        // Both exceptions end the thread without notifying the listener; the
                        // finally block still closes the selector.
                        LogUtils.i("重连错误 CancelledKeyException");
                        return;
                    } catch (ConcurrentModificationException e) {
                        return;
                    }
                }
            } catch (IOException e) {
                // a connect that failed leaves its channel unconnected, and nothing else closes it
                if (socketChannel != null && !socketChannel.isConnected()) {
                    try {
                        socketChannel.close();
                    } catch (IOException ce) {
                    }
                }
                // Any IOException from opening, connecting or reading lands here and is reported
                // as code 2 with its message.
                WebSocketConnection.this.notifyClosed(2, e.getMessage());
                return;
            } finally {
                if (this.selector != null) {
                    try {
                        this.selector.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }
}
