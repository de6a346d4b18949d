/*
 * Stores and reads string settings in one private SharedPreferences file; get returns null for a
 * missing key.
 */
package com.prirara.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The pay centre's saved choices (default and last successful platform).
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "magic_pay_prefs";

    private static SharedPreferences prefs(Context context) {
        // The application context keeps an activity from being held by the preferences.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public static void put(Context context, String key, String value) {
        if (value == null) {
            // apply updates memory at once and writes to disk in the background.
            prefs(context).edit().remove(key).apply();
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }
}
