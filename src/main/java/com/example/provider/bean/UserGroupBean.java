package com.example.provider.bean;

/**
 * A class of the teacher: its name, its number (the class/group number the other calls take) and
 * how many students it has.
 */
public class UserGroupBean {
    private String className;
    private long classNumber;
    private int sum;

    public String getClassName() {
        return className;
    }

    public long getClassNumber() {
        return classNumber;
    }

    public int getSum() {
        return sum;
    }

    @Override
    public String toString() {
        return "UserGroupBean{className='" + className + "', classNumber=" + classNumber + ", sum=" + sum + "}";
    }
}
