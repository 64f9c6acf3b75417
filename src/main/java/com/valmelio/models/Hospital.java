/*
 * Serializable hospital holder that can be carried in Intent extras. All four string fields are
 * written when it is serialized, so every field type must stay serializable.
 */
package com.valmelio.models;

import java.io.Serializable;

/**
 * 医院: 随 Intent 传递, 所以是 Serializable
 */
public class Hospital implements Serializable {

    private String hos_id;
    private String hos_name;
    private String hos_pic;
    private String hos_tel;

    public String getHos_id() {
        return hos_id;
    }

    public void setHos_id(String hos_id) {
        this.hos_id = hos_id;
    }

    public String getHos_name() {
        return hos_name;
    }

    public void setHos_name(String hos_name) {
        this.hos_name = hos_name;
    }

    public String getHos_pic() {
        return hos_pic;
    }

    public void setHos_pic(String hos_pic) {
        this.hos_pic = hos_pic;
    }

    public void setHos_tel(String hos_tel) {
        this.hos_tel = hos_tel;
    }
}
