/*
 * Data holder for one assigned work, with a getter and setter per field and a toString that prints
 * all six fields. The field initializers make every text field except bookName start as "".
 * DailyWorkBean.UserListBean inherits all of it.
 */
package com.example.xd_check.bean;

/**
 * One assigned work of one class, as /teacher/onedailyWork and /teacher/oneweeklyWork list them.
 */
public class OnedailyWorkBean {

    /** Textbook name; null or empty for a work the teacher made up. */
    private String bookName;
    private String workName = "";
    private String workDate = "";
    /** 0 checked, 1 not checked, 3 done. */
    private int type;
    private int hzWorkCoverId;
    /**
     * Kept as a string, while the other beans hold their ids as ints.
     */
    private String workId = "";

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHzWorkCoverId() {
        return hzWorkCoverId;
    }

    public void setHzWorkCoverId(int hzWorkCoverId) {
        this.hzWorkCoverId = hzWorkCoverId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    @Override
    public String toString() {
        // Prints every field, including a null bookName as 'null'.
        return "OnedailyWorkBean{bookName='" + bookName + "', workName='" + workName + "', workDate='" + workDate
                + "', type=" + type + ", hzWorkCoverId=" + hzWorkCoverId + ", workId='" + workId + "'}";
    }
}
