/*
 * Saves the application context in a static field in onCreate, so static helpers such as
 * DarkModePrefs can read it without being passed a Context.
 */
package com.lannozo.scannerdocument;

import android.app.Application;
import android.content.Context;

public class App extends Application {
    static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
