/* Stand-in for the chat SDK's JsonUtils: reads a pushed message. */
package com.sobot.chat.api.json;

import com.sobot.chat.api.model.ZhiChiPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** null for text that is no JSON object */
    public static ZhiChiPushMessage parsePushMessage(String json) {
        try {
            JSONObject o = new JSONObject(json);
            ZhiChiPushMessage message = new ZhiChiPushMessage();
            message.msgId = o.optString("msgId");
            message.content = o.optString("content");
            return message;
        } catch (JSONException e) {
            return null;
        }
    }
}
