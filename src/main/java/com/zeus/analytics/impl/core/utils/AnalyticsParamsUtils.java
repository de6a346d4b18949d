/*
 * Keeps one process-wide map of default analytics parameters, filled by loadParams from an asset
 * that FileUtils parses into key=value pairs, and logged after each load.
 */
package com.zeus.analytics.impl.core.utils;

import android.content.Context;

import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Default analytics parameters, read once at analytics init from a key=value asset.
 */
public class AnalyticsParamsUtils {

    private static final String TAG = "com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils";

    /**
     * Static and never cleared, so repeated loads merge: a later load replaces the values of keys
     * it shares with an earlier one and keeps every other key.
     */
    private static final Map<String, String> params = new HashMap<>();

    /**
     * Reads the asset and keeps its entries; a missing or empty asset leaves the params as they are.
     *
     * @param context    any context of the app
     * @param assetsName asset file name, e.g. zeus_analytics_default_params
     */
    public static void loadParams(Context context, String assetsName) {
        Map<String, String> map = FileUtils.parseAssetsKeyValueConfigFile(context, assetsName);
        if (map != null && map.size() > 0) {
            params.putAll(map);
        }
        // Logs the whole merged map, also when the asset added nothing.
        LogUtils.d(TAG, "[analytics default params] " + params);
    }
}
