package com.tormetor.pbtc.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the utils (preferences, tips).
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
