/*
 * Supplies a random id for this installation, kept in private preferences and cached in memory. It
 * is made once and reused until the app's data is cleared.
 */
package com.zeus.core.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class UUIDUtils {

    /**
     * In-memory cache; once set, later calls never read the preferences again.
     */
    private static String uuid;

    /**
     * A random id made once per installation and kept in the preferences "zeus_uuid".
     */
    public static synchronized String getUUID(Context context) {
        // A null context before anything is cached gives "", and nothing is stored.
        if (!TextUtils.isEmpty(uuid) || context == null) {
            return uuid == null ? "" : uuid;
        }
        SharedPreferences sp = context.getSharedPreferences("zeus_uuid", Context.MODE_PRIVATE);
        uuid = sp.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            // Dashes are removed, which leaves 32 hex characters.
            uuid = UUID.randomUUID().toString().replace("-", "");
            // apply() writes in the background; the value is cached in memory already, so this
            // process sees it at once.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
