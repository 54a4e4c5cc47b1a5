package com.tormetor.pbtc.utils;

public class Validation {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String str) {
        return str != null && str.matches("1\\d{10}");
    }

    /**
     * True for null or empty text.
     */
    public static boolean StrisNull(String str) {
        return str == null || str.length() == 0;
    }
}
