/*
 * Holder for one medical record list entry; it carries only a name.
 */
package com.valmelio.data;

/**
 * 病历列表条目
 */
public class Medical {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
