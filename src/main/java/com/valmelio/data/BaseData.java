/*
 * Reuses BaseData1's fields; the two-argument constructor fills only title and content for
 * name/value rows.
 */
package com.valmelio.data;

import com.valmelio.ui.adapter.BaseData1;

/**
 * 与 BaseData1 同一个条目 (公告列表、缴费详情的 名称/值 行)
 */
public class BaseData extends BaseData1 {

    public BaseData() {
    }

    public BaseData(String title, String content) {
        setTitle(title);
        setContent(content);
    }
}
