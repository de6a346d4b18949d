/*
 * Wraps one SharedPreferences file behind a singleton; init sets its handle and destroy clears it.
 * Each accessor fetches the handle under the lock and then works on it outside the lock, so a read
 * that races destroy still finishes on the old handle. Every write goes through saveString with
 * apply, which updates memory at once and writes to disk in the background.
 */
package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The SDK's persistent key/value cache (SharedPreferences "zeus_cache"). Every value is kept as its
 * string, so that a key written with one type can be read as a string or as its type; the typed
 * reads parse it. Before init, or after destroy, reads give the defaults ("" / false / 0) and writes
 * are dropped.
 */
public class ZeusCache {

    private static final String PREF_NAME = "zeus_cache";

    private static final ZeusCache INSTANCE = new ZeusCache();

    private SharedPreferences preferences;

    private ZeusCache() {
    }

    public static ZeusCache getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (context != null) {
            // The application context is used, so the handle does not hold an activity. A null
            // context leaves any earlier handle as it is.
            preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    public synchronized void destroy() {
        preferences = null;
    }

    private synchronized SharedPreferences prefs() {
        return preferences;
    }

    private SharedPreferences.Editor editor() {
        SharedPreferences sp = prefs();
        return sp == null ? null : sp.edit();
    }

    public String getString(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? "" : sp.getString(key, "");
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            // A null value makes putString act as remove, so saveObject(key, null) deletes the
            // key.
            editor.putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        // parseBoolean ignores case and gives false for any other text, including the empty
        // default: "TRUE" reads true, "1" reads false.
        return Boolean.parseBoolean(getString(key));
    }

    public void saveBoolean(String key, boolean value) {
        saveString(key, String.valueOf(value));
    }

    public int getInt(String key) {
        // Parsing goes through getLong, so text that is not a whole number, such as "1.5" or "",
        // gives 0.
        return (int) getLong(key);
    }

    public void saveInt(String key, int value) {
        saveString(key, String.valueOf(value));
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void saveLong(String key, long value) {
        saveString(key, String.valueOf(value));
    }

    public float getFloat(String key) {
        try {
            return Float.parseFloat(getString(key));
        } catch (NumberFormatException e) {
            // Float.parseFloat accepts forms such as "1e3" and surrounding spaces. The empty
            // default, or any other text, gives 0.
            return 0;
        }
    }

    public void saveFloat(String key, float value) {
        saveString(key, String.valueOf(value));
    }

    /**
     * Stores the object as its JSON text.
     */
    public void saveObject(String key, Object value) {
        saveString(key, value == null ? null : JSON.toJSONString(value));
    }

    public void delete(String key) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.remove(key).apply();
        }
    }
}
