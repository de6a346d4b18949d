/*
 * Holds a private copy of string settings and reads them back as typed values. Every typed getter
 * goes through getString and checks the text with NumberUtils before parsing it. A missing key, an
 * empty value or a failed check gives false or 0 instead of an error. The store is filled once by
 * its package-level constructor and has no setters.
 */
package com.zeus.core.impl.config;

import android.text.TextUtils;

import com.zeus.core.impl.utils.NumberUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamStore {

    private Map<String, String> params;

    /**
     * Copies the entries into a new HashMap, so later changes to the caller's map do not reach
     * this store; a null map leaves the store empty.
     */
    ParamStore(Map<String, String> map) {
        params = new HashMap<>();
        if (map != null) {
            for (String key : map.keySet()) {
                params.put(key, map.get(key));
            }
        }
    }

    public boolean hasKey(String key) {
        return params.containsKey(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // True only for a non-empty value that passes NumberUtils.isBoolean and parses as true; an
        // absent key gives false.
        return !TextUtils.isEmpty(value) && NumberUtils.isBoolean(value) && Boolean.parseBoolean(value);
    }

    public byte getByte(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isNumber(value) ? Byte.parseByte(value) : 0;
    }

    public double getDouble(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isFloat(value) ? Double.parseDouble(value) : 0;
    }

    public float getFloat(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isFloat(value) ? Float.parseFloat(value) : 0;
    }

    public int getInt(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isNumber(value) ? Integer.parseInt(value) : 0;
    }

    public long getLong(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isNumber(value) ? Long.parseLong(value) : 0;
    }

    public short getShort(String key) {
        String value = getString(key);
        return !TextUtils.isEmpty(value) && NumberUtils.isNumber(value) ? Short.parseShort(value) : 0;
    }

    public String getString(String key) {
        // Null both for an absent key and for a key stored with a null value.
        return params.containsKey(key) ? params.get(key) : null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            // Writes one key=value line per entry, in HashMap iteration order.
            builder.append(key).append("=").append(params.get(key)).append("\n");
        }
        return builder.toString();
    }
}
