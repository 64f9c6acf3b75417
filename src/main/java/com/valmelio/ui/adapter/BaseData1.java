/*
 * Mutable holder for a message or notice: id, title, content and publish time, all as strings.
 * BaseData extends it, and BaseDataAdapter shows only the title and content.
 */
package com.valmelio.ui.adapter;

/**
 * 消息/公告条目: id, 标题, 内容, 发布时间
 */
public class BaseData1 {

    private String id;
    private String title;
    private String content;
    /**
     * Kept as text, so nothing here parses or orders dates.
     */
    private String pubDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
}
