/*
 * Wraps a list of id and name pairs as plain mutable fields with getters, setters and toString and
 * no other logic; the list stays null until setList is called.
 */
package com.example.md_home.bean;

import java.util.List;

/**
 * All grades (/teacher/gradeList).
 */
public class ClassBean2 {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "ClassBean2{list=" + list + '}';
    }

    public static class ListBean {
        /**
         * Starts at 0 when never set, so a missing id reads as 0.
         */
        private int id;
        private String gradeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        @Override
        public String toString() {
            return "ListBean{id=" + id + ", gradeName='" + gradeName + "'}";
        }
    }
}
