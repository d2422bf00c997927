/*
 * Data holder filled from the server reply. Every field has a getter only, except status, which
 * the caller can also set. The nested types hold the student's result, the parts of a composite
 * question and the names of the students who answered wrongly.
 */
package com.example.provider.router.view;

import java.util.List;

/**
 * A question as the server sends it. type: 0 fill-in, 1 choice (workSelect "A*B*C"), 2 question and
 * answer, 3 matching (list = left column, list1 = right column, list1[i] matching list[i]), 4 voice
 * (voiceUrl), 5 true/false, 7 composite (subordinationList). userWork is the student's answer, null
 * when none; nameList the students who got it wrong.
 */
public class WrongAnalysisBean {
    private int id;
    private String name;
    private int type;
    private String workTxet;
    private String workSelect;
    private String voiceUrl;
    /**
     * The two lists run in step: LinkLineView draws list1[i] in the same row as list[i] and joins
     * them.
     */
    private List<String> list;
    private List<String> list1;
    /**
     * Read with a null check, since it is null when there is no answer.
     */
    private UserWorkBean userWork;
    /**
     * The only field of this bean with a setter.
     */
    private int status;
    private List<SubordinationListBean> subordinationList;
    private List<NameListBean> nameList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getWorkTxet() {
        return workTxet;
    }

    public String getWorkSelect() {
        return workSelect;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public List<String> getList() {
        return list;
    }

    public List<String> getList1() {
        return list1;
    }

    public UserWorkBean getUserWork() {
        return userWork;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SubordinationListBean> getSubordinationList() {
        return subordinationList;
    }

    public List<NameListBean> getNameList() {
        return nameList;
    }

    public static class UserWorkBean {
        private String id;
        private int rights;
        private int revisal;

        public String getId() {
            return id;
        }

        public int getRights() {
            return rights;
        }

        public int getRevisal() {
            return revisal;
        }
    }

    /**
     * Carries the question fields of the outer bean without id, userWork, status,
     * subordinationList or nameList, so a part cannot itself hold parts or an answer.
     */
    public static class SubordinationListBean {
        private String name;
        private int type;
        private String workTxet;
        private String workSelect;
        private String voiceUrl;
        private List<String> list;
        private List<String> list1;

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getWorkTxet() {
            return workTxet;
        }

        public String getWorkSelect() {
            return workSelect;
        }

        public String getVoiceUrl() {
            return voiceUrl;
        }

        public List<String> getList() {
            return list;
        }

        public List<String> getList1() {
            return list1;
        }
    }

    /**
     * Holds only a student's name.
     */
    public static class NameListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
