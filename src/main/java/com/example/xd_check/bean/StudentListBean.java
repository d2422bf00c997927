/*
 * Data holder for the student list of one work: per-student rows and one statement with the
 * deadline text and the number of students needing correction. The rows' text fields start as "".
 * userList and trStatement stay null until set. Each class prints its fields in toString, but the
 * row leaves out token and headPortrait.
 */
package com.example.xd_check.bean;

import java.util.List;

/**
 * Reply of /teacher/studentList: the students of one assigned work and the work's statement.
 */
public class StudentListBean {

    /**
     * Null until set, unlike DailyWorkBean's list, which starts empty.
     */
    private List<UserListBean> userList;
    private TrStatementBean trStatement;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public TrStatementBean getTrStatement() {
        return trStatement;
    }

    public void setTrStatement(TrStatementBean trStatement) {
        this.trStatement = trStatement;
    }

    @Override
    public String toString() {
        return "StudentListBean{userList=" + userList + ", trStatement=" + trStatement + '}';
    }

    /**
     * One per reply, giving the work's deadline text and correction count.
     */
    public static class TrStatementBean {
        /** Deadline text, shown as sent. */
        private String date = "";
        /** Number of students whose work needs correction. */
        private int revisalSum;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getRevisalSum() {
            return revisalSum;
        }

        public void setRevisalSum(int revisalSum) {
            this.revisalSum = revisalSum;
        }

        @Override
        public String toString() {
            return "TrStatementBean{date='" + date + "', revisalSum=" + revisalSum + '}';
        }
    }

    public static class UserListBean {
        /**
         * Starts as "" rather than null; the same holds for time, date, token and headPortrait.
         */
        private String name = "";
        /** Score. */
        private double agent;
        /** Time the student took. */
        private String time = "";
        /** Finish time "yyyy-MM-dd HH:mm", or "" when not submitted. */
        private String date = "";
        /** 0 not submitted, 1 needs correction, 2 done, 3 submitted and waiting for review. */
        private int type;
        private String token = "";
        private String headPortrait = "";
        private int errorsNum;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A double, so a score such as 92.5 keeps its fraction.
         */
        public double getAgent() {
            return agent;
        }

        public void setAgent(double agent) {
            this.agent = agent;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getErrorsNum() {
            return errorsNum;
        }

        public void setErrorsNum(int errorsNum) {
            this.errorsNum = errorsNum;
        }

        @Override
        public String toString() {
            // token and headPortrait are left out of the printed form.
            return "UserListBean{name='" + name + "', agent=" + agent + ", time='" + time + "', date='" + date
                    + "', type=" + type + ", errorsNum=" + errorsNum + '}';
        }
    }
}
