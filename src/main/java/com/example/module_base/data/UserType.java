package com.example.module_base.data;

/**
 * The phone last used to log in, kept for the whole process (also across a logout) to prefill the
 * login screen.
 */
public class UserType {
    private static final UserType instance = new UserType();
    /** Empty until a phone is used: the login screen shows it as it is. */
    private String phone = "";

    public static UserType getInstance() {
        return instance;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
