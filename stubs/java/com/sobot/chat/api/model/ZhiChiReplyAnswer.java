/* Stand-in for the chat SDK's ZhiChiReplyAnswer: a chat message's answer, its text and rich picture. */
package com.sobot.chat.api.model;

public class ZhiChiReplyAnswer {

    private String msg;
    private String richpricurl;

    public String getMsg() {
        return msg;
    }

    public String getRichpricurl() {
        return richpricurl;
    }
}
