/*
 * Reads and writes strings in the private preferences file "simple_pref". A null context or empty
 * key makes a read return null and a write do nothing.
 */
package com.zeus.core.impl.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefUtils {

    public static String getString2(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("simple_pref", Context.MODE_PRIVATE);
        // A key that was never written reads back as "", not null.
        return preferences.getString(key, "");
    }

    public static void putString2(Context context, String key, String value) {
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("simple_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // apply() commits to disk asynchronously, but reads in this process see the new value at
        // once.
        editor.putString(key, value).apply();
    }
}
