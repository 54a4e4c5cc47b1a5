package com.tormetor.pbtc.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tormetor.pbtc.app.MyApplication;

/**
 * The app's default preferences (token, type, phone, city, cached user...). Each call reads the
 * preferences of the current application context.
 */
public class MyPreferenceManager {

    private static SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext());
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void commitString(String key, String value) {
        sp().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void commitBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static void removeKey(String key) {
        sp().edit().remove(key).commit();
    }
}
