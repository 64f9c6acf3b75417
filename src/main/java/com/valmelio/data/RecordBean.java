/*
 * Immutable summary row whose desc field holds the amount shown beside the name.
 */
package com.valmelio.data;

/**
 * 费用汇总行: 名称, 金额
 */
public class RecordBean {

    private String name;
    private String desc;

    public RecordBean(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
