/*
 * Persists the signed-in User and Driver as JSON strings in preferences under two fixed keys. Both
 * go through one lazily created shared Gson instance. The setters serialise the object and commit
 * it, and the getters read the stored JSON back and parse it.
 */
package com.tormetor.pbtc.entity;

import com.google.gson.Gson;
import com.tormetor.pbtc.bean.Driver;
import com.tormetor.pbtc.bean.User;
import com.tormetor.pbtc.utils.MyPreferenceManager;

public class MyUserInfo {
    public static Gson gson;
    public static String userString = "USER-ETITY";
    public static String driverString = "DRIVER-ETITY";

    /**
     * Every method in this class calls this first, so gson exists before it is used here.
     */
    private static void createGson(){
        if (gson==null){
            gson = new Gson();
        }
    }

    public static void setUser(User user){
        // A null user is ignored and so cannot clear the stored value; delectUserInfo does that.
        if (user==null){
            return;
        }
        createGson();

        String userJson = gson.toJson(user);
        MyPreferenceManager.commitString(userString,userJson);
    }

    public static void setDriver(Driver driver){
        if (driver==null){
            return;
        }
        createGson();

        String driverJson = gson.toJson(driver);
        MyPreferenceManager.commitString(driverString,driverJson);
    }

    public static User getUser(){
        createGson();
        // When no user has been saved, the empty default string is what gets handed to Gson.
        String userJson = MyPreferenceManager.getString(userString, "");
        return gson.fromJson(userJson,User.class);
    }

    public static Driver getDriver(){
        createGson();
        String driverJson = MyPreferenceManager.getString(driverString, "");
        return gson.fromJson(driverJson,Driver.class);
    }

    public static void delectUserInfo() {
        createGson();

        // Removes only the user key; the stored driver entry stays.
        MyPreferenceManager.removeKey(userString);
    }
}
