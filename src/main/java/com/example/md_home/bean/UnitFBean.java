/*
 * Plain holder of an int id and a name with getters, setters and toString; an unset id reads 0 and
 * an unset name prints as null.
 */
package com.example.md_home.bean;

/**
 * A textbook unit (/teacher/bookList).
 */
public class UnitFBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UnitFBean{id=" + id + ", name='" + name + "'}";
    }
}
