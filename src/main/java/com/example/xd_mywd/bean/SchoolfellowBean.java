/*
 * One student as a name and a picture string. toString quotes both, so unset values print as
 * 'null' inside the quotes.
 */
package com.example.xd_mywd.bean;

/**
 * 班级学生（/teacher/mySchoolfellow）
 */
public class SchoolfellowBean {
    private String name;
    private String picture;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public String toString() {
        return "SchoolfellowBean{name='" + name + "', picture='" + picture + "'}";
    }
}
