/*
 * Keeps one process-wide SharedPreferences-backed store, created lazily from the first Context
 * given. Every later get or current call shares that instance. Each write is committed with apply.
 */
package com.zenratra.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The anti-addiction SDK's persistent key/value store (SharedPreferences "zenratra_cache").
 * Absent strings read as null, absent numbers as 0 and absent flags as false.
 */
public class CacheUtils {
    private static final String PREFS = "zenratra_cache";
    /**
     * Set once by the first get call; the Context passed to later calls is ignored.
     */
    private static CacheUtils sInstance;
    private final Context context;
    private final SharedPreferences prefs;

    private CacheUtils(Context context) {
        // Prefers the application context, falling back to the given context when
        // getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtils get(Context context) {
        if (sInstance == null) {
            sInstance = new CacheUtils(context);
        }
        return sInstance;
    }

    /**
     * The store made by the last get(Context), or null before that.
     */
    public static synchronized CacheUtils current() {
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void put(String key, String value) {
        // Same as putString.
        putString(key, value);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and disk in the background, so a following getString
        // already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        // Afterwards the key reads as its default again: null, 0 or false.
        prefs.edit().remove(key).apply();
    }
}
