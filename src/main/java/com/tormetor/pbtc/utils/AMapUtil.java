package com.tormetor.pbtc.utils;

public class AMapUtil {

    /**
     * True for null, empty or blank text.
     */
    public static boolean IsEmptyOrNullString(String s) {
        return s == null || s.trim().length() == 0;
    }
}
