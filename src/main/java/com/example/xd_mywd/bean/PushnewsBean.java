/*
 * Plain holder for one past notice of a class: its id, the class's group number, the date text and
 * the content. It has no logic beyond getters and setters.
 */
package com.example.xd_mywd.bean;

/**
 * 班级历史通知（/teacher/selectPushnews）
 */
public class PushnewsBean {
    private int id;
    private int groupNumber;
    /**
     * Kept as text; nothing here parses the date.
     */
    private String dates;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
