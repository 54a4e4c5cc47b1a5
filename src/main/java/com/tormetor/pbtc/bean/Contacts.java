/*
 * Holds a contact's name and mobile number as strings, read through two getters.
 */
package com.tormetor.pbtc.bean;

/**
 * A common contact (getDjInfo).
 */
public class Contacts {
    private String perName;
    private String perMobile;

    public String getPerName() {
        return perName;
    }

    public String getPerMobile() {
        return perMobile;
    }
}
