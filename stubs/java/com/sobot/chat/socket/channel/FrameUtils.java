/* Stand-in for the chat SDK's FrameUtils (own code): the channel's helpers. */
package com.sobot.chat.socket.channel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

class FrameUtils {

    static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The payload length that the first four bytes of a server's frame name: FIN and opcode, 126 and the 16-bit
     * length (RFC 6455 5.2). The SDK's messages (an opcode byte, a type byte, the text) come in such frames; any
     * other header gives 0, which the connection refuses.
     */
    static int bytesToInt(byte[] bytes, int offset) {
        if ((bytes[offset + 1] & 0x7F) != 126) return 0;
        return ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    /** the msgId of a pushed message; "" when it has none */
    static String parseMessageId(String text) {
        try {
            return new JSONObject(text).optString("msgId");
        } catch (JSONException e) {
            return "";
        }
    }

    static String buildAck(String messageId) {
        return "{\"msgId\":" + JSONObject.quote(messageId) + "}";
    }
}
