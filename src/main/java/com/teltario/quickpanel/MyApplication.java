/*
 * Keeps the application context in a static field once the process starts, so code without a
 * Context can reach it; getContext returns null before onCreate.
 */
package com.teltario.quickpanel;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.context = getApplicationContext();

    }
}
