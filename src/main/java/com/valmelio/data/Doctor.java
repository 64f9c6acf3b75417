/*
 * Mutable holder for one doctor's profile: id, name, specialty, avatar URL, department, hospital
 * name, title and introduction. All of these are plain strings with getters and setters.
 */
package com.valmelio.data;

/**
 * 医生: 姓名, 擅长, 头像, 科室, 医院, 职称, 简介
 */
public class Doctor {

    private String id;
    private String name;
    /**
     * Specialty text shown as what the doctor is good at.
     */
    private String adept;
    private String imgUrl;
    private String department;
    /**
     * Hospital name as text, not a Hospital object, so it carries no id to look the hospital up.
     */
    private String hosName;
    /**
     * Professional title, separate from name.
     */
    private String title;
    private String remark;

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

    public String getAdept() {
        return adept;
    }

    public void setAdept(String adept) {
        this.adept = adept;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHosName() {
        return hosName;
    }

    public void setHosName(String hosName) {
        this.hosName = hosName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
