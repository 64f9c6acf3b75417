/*
 * Plain holder for a branch id, display name and image path. BranchAdapter appends the image path
 * to a server base URL.
 */
package com.valmelio.data;

/**
 * 院区: HOS_ID, HOS_NAME, FILE_PATH
 */
public class Branch {

    private String id;
    private String name;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
