/*
 * Reads and writes the dark mode flag under "dark_mode" in the private "prefs_app" preferences,
 * defaulting to false. App.onCreate must already have stored the application context.
 */
package com.lannozo.scannerdocument.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannozo.scannerdocument.App;

public class DarkModePrefs {

        private static SharedPreferences getPrefs() {
            Context context = App.getAppContext();
            return context.getSharedPreferences("prefs_app", Context.MODE_PRIVATE);
        }

        public static boolean isDarkMode() {
            return getPrefs().getBoolean("dark_mode", false);
        }

        public static void setDarkMode(boolean darkMode) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putBoolean("dark_mode", darkMode);
            // apply updates the in-memory value at once and writes it to disk in the background.
            editor.apply();
        }
}
