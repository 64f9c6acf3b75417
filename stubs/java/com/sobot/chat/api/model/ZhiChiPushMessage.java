/* Stand-in for the chat SDK's ZhiChiPushMessage: a message pushed through the channel. */
package com.sobot.chat.api.model;

import java.io.Serializable;

public class ZhiChiPushMessage implements Serializable {

    public String msgId;
    public String content;
}
