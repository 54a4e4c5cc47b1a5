package com.tormetor.pbtc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormetor.pbtc.app.MyApplication;

/**
 * Preferences that belong to the installation, not to a user (first run, last version code).
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = MyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils noUserInstance() {
        return new SPUtils("no_user");
    }

    /**
     * Stores a Boolean, an Integer, or anything else as its text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
