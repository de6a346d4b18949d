package com.zeus.core.impl.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * The SDK's persistent key/value cache (SharedPreferences "zeus_cache"). Before init, or after
 * destroy, reads give the defaults ("" / false / 0) and writes are dropped.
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
            editor.putString(key, value).apply();
        }
    }

    public boolean getBoolean(String key) {
        SharedPreferences sp = prefs();
        return sp != null && sp.getBoolean(key, false);
    }

    public void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putBoolean(key, value).apply();
        }
    }

    public int getInt(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getInt(key, 0);
    }

    public void saveInt(String key, int value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putInt(key, value).apply();
        }
    }

    public long getLong(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getLong(key, 0);
    }

    public void saveLong(String key, long value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putLong(key, value).apply();
        }
    }

    public float getFloat(String key) {
        SharedPreferences sp = prefs();
        return sp == null ? 0 : sp.getFloat(key, 0);
    }

    public void saveFloat(String key, float value) {
        SharedPreferences.Editor editor = editor();
        if (editor != null) {
            editor.putFloat(key, value).apply();
        }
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
