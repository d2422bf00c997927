package com.example.xd_check.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One class and its assigned works, as /teacher/dailyWork and /teacher/weeklyWork list them.
 */
public class DailyWorkBean {

    private String groupName = "";
    private long groupNumber;
    private List<UserListBean> userList = new ArrayList<>();

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(long groupNumber) {
        this.groupNumber = groupNumber;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    @Override
    public String toString() {
        return "DailyWorkBean{groupName='" + groupName + "', groupNumber=" + groupNumber + ", userList=" + userList + '}';
    }

    /**
     * One work of the class; the same fields as OnedailyWorkBean.
     */
    public static class UserListBean extends OnedailyWorkBean {
    }
}
