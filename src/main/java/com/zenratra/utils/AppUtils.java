/*
 * Looks up one key in the app's manifest meta-data and returns it in string form.
 */
package com.zenratra.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The application meta-data value of the key as a string, or null when absent.
     */
    public static String getMetaDataInApp(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return null;
            }
            Object value = info.metaData.get(key);
            // Meta-data can hold numbers or booleans, so String.valueOf converts them; an integer
            // 5 becomes "5", and a key mapped to null still yields null.
            return value != null ? String.valueOf(value) : null;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is queried, but the checked exception must still be handled;
            // it is reported as null, like an absent key.
            return null;
        }
    }
}
