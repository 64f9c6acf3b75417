/* Stand-in for the chat SDK's ZhiChiMessageBase: a chat message. */
package com.sobot.chat.api.model;

public class ZhiChiMessageBase {

    private ZhiChiReplyAnswer answer;

    public ZhiChiReplyAnswer getAnswer() {
        return answer;
    }
}
