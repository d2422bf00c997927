/*
 * A label pair of numeric id and name. toString quotes the name, so id 3 with name 数学 prints
 * LabellistBean{id=3, labelName='数学'}.
 */
package com.example.xd_mywd.bean;

/**
 * 学科标签（/teacher/labelList）
 */
public class LabellistBean {
    private int id;
    private String labelName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    @Override
    public String toString() {
        return "LabellistBean{id=" + id + ", labelName='" + labelName + "'}";
    }
}
