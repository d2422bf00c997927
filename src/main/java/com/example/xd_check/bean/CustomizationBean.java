/*
 * Data holder with a getter and a setter for each field, filled from the server reply for one
 * homework. The nested types hold the publishing time and one task-image url per entry. They also
 * hold the student's attempts, each with its id, a workId and its images as one comma-separated
 * string.
 */
package com.example.xd_check.bean;

import java.util.List;

/**
 * A student's work on a teacher-made homework, as /teacher/userWorkInterface answers for it.
 */
public class CustomizationBean {

    private int id;
    /** 1 waiting for review, 2 needs correction, 3 done. */
    private int types;
    /**
     * The time sits in its own object, so it is read as getDate().getDate().
     */
    private DateBean date;
    /** The homework's task images. */
    private List<ListBean> list;
    /** The student's attempts, oldest first. */
    private List<UserWorkBean> userWork;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<UserWorkBean> getUserWork() {
        return userWork;
    }

    public void setUserWork(List<UserWorkBean> userWork) {
        this.userWork = userWork;
    }

    public static class DateBean {
        /** Publishing time in epoch milliseconds. */
        private long date;

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }
    }

    /**
     * Each entry holds one task-image url.
     */
    public static class ListBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class UserWorkBean {
        private int id;
        /** The attempt's images, comma separated. */
        private String url;
        private int workId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returned as stored; split it on commas to get the single image paths.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWorkId() {
            return workId;
        }

        public void setWorkId(int workId) {
            this.workId = workId;
        }
    }
}
