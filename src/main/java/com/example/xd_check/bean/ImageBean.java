package com.example.xd_check.bean;

/**
 * One image slot of the attempt being graded: its index and its path or uploaded url.
 */
public class ImageBean {

    private int id;
    private String path;

    public ImageBean(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
