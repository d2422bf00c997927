/*
 * Holds one grade entry and a nested per-entry class as plain mutable fields, each with a getter
 * and setter and no checks, so any field stays null or zero until set. The two toString methods
 * nest: printing the outer object prints its list, which calls ObjectBean.toString for each
 * element.
 */
package com.example.md_home.bean;

import java.util.List;

/**
 * One grade of the teacher's classes (/teacher/userGradesList): the grade name and its classes.
 */
public class ClassBean {
    private String gradeName;
    /**
     * Null until setObject runs, so getObject() can return null rather than an empty list.
     */
    private List<ObjectBean> object;

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ObjectBean> getObject() {
        return object;
    }

    public void setObject(List<ObjectBean> object) {
        this.object = object;
    }

    @Override
    public String toString() {
        // Concatenation prints null as text, so a fresh instance gives ClassBean{gradeName='null',
        // object=null}.
        return "ClassBean{gradeName='" + gradeName + "', object=" + object + '}';
    }

    /**
     * One class: its name, student count (page), class number and grade id.
     */
    public static class ObjectBean {
        private String squad;
        /**
         * The int fields start at 0, so a value that was never set cannot be told apart from a
         * real 0.
         */
        private int page;
        private int groupNumber;
        private int gradeId;

        public String getSquad() {
            return squad;
        }

        public void setSquad(String squad) {
            this.squad = squad;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(int groupNumber) {
            this.groupNumber = groupNumber;
        }

        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        @Override
        public String toString() {
            return "ObjectBean{squad='" + squad + "', page=" + page + ", groupNumber=" + groupNumber + ", gradeId=" + gradeId + '}';
        }
    }
}
