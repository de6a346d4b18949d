/*
 * Thin static access to SDK parameters through ZeusConfig.getParams(), so callers need no config
 * object.
 */
package com.zeus.core.impl.utils;

import com.zeus.core.impl.config.ZeusConfig;

/**
 * Reads the SDK parameters (asset zeus_config and the application meta-data).
 */
public class ParamsUtils {

    public static String getString(String key) {
        return ZeusConfig.getParams().getString(key);
    }

    public static boolean getBoolean(String key) {
        return ZeusConfig.getParams().getBoolean(key);
    }
}
