/*
 * Immutable grid entry holding a label, a drawable resource id for setImageResource, and the class
 * to open, which may be null.
 */
package com.valmelio.data;

/**
 * 首页栏目: 名称, 图标, 点击打开的页面 (可为 null)
 */
public class Column {

    private String name;
    private int img;
    private Class<?> cl;

    public Column(String name, int img, Class<?> cl) {
        this.name = name;
        this.img = img;
        this.cl = cl;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public Class<?> getCl() {
        return cl;
    }
}
