/*
 * Carries the two name-and-picture lists of one notice's confirmation report. The outer bean only
 * holds them, and toString prints the two sizes rather than the entries.
 */
package com.example.xd_mywd.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知确认情况（/teacher/informList）：list 未确认，list1 已确认
 */
public class InfromListBean {
    /**
     * Both lists start empty rather than null, so size reads work before any setter runs. A setter
     * given null makes toString throw NullPointerException.
     */
    private List<ListBean> list = new ArrayList<>();
    private List<List1Bean> list1 = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<List1Bean> getList1() {
        return list1;
    }

    public void setList1(List<List1Bean> list1) {
        this.list1 = list1;
    }

    @Override
    public String toString() {
        // Prints counts only: two entries in list and five in list1 print InfromListBean{list=2,
        // list1=5}.
        return "InfromListBean{list=" + list.size() + ", list1=" + list1.size() + "}";
    }

    /**
     * Entry type of list; unlike List1Bean it also carries a token string.
     */
    public static class ListBean {
        private String name;
        private String picture;
        private String token;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    public static class List1Bean {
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
    }
}
