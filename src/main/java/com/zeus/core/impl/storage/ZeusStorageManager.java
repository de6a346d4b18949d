/*
 * Keeps one process-wide map behind the instance lock. init replaces all values from the asset
 * file, destroy empties the map, put lets SwitchStorage add values for the session, and the
 * getters read from it. Values set through put are lost on the next init, because init clears the
 * map first.
 */
package com.zeus.core.impl.storage;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only switches and texts of the SDK (kefu contacts, pay and real-name switches ...), loaded
 * from the asset zeus_storage_config ("key=value" lines). A key that is absent leaves the
 * caller's default in force, which is why callers ask containsKey first.
 */
public class ZeusStorageManager {

    private static final String TAG = "com.zeus.core.impl.storage.ZeusStorageManager";

    private static final ZeusStorageManager INSTANCE = new ZeusStorageManager();

    private final Map<String, String> values = new HashMap<>();

    private ZeusStorageManager() {
    }

    public static ZeusStorageManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        // Clearing first means a key removed from the asset does not linger, and values added
        // through put are dropped.
        values.clear();
        values.putAll(FileUtils.parseAssetsKeyValueConfigFile(context, "zeus_storage_config"));
        LogUtils.d(TAG, "[init] " + values);
    }

    public synchronized void destroy() {
        values.clear();
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    /**
     * "true" (any case) or "1" give true; anything else, or a missing key, false.
     */
    public synchronized boolean getBoolean(String key) {
        String value = values.get(key);
        // For example, "TRUE" and "1" give true, while "yes", "0" and "" give false.
        return !TextUtils.isEmpty(value) && ("true".equalsIgnoreCase(value) || "1".equals(value));
    }

    /**
     * Sets a switch for this run (SwitchStorage).
     */
    synchronized void put(String key, String value) {
        values.put(key, value);
    }

    public synchronized String getString(String key) {
        // Returns null when the key is absent, which callers tell apart from a present value by
        // using containsKey.
        return values.get(key);
    }
}
