/*
 * Mutable holder for a department's id, name and remark, plus a list of child departments that
 * forms a tree.
 */
package com.valmelio.data;

import java.util.List;

/**
 * 科室: OFFICE_ID, OFFICE_NAME, 科室简介, 下级科室
 */
public class Department {

    private String id;
    private String name;
    private String remark;
    /**
     * Each child is itself a Department that can hold its own children; the list stays null until
     * setChilds is called.
     */
    private List<Department> childs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setChilds(List<Department> childs) {
        this.childs = childs;
    }
}
