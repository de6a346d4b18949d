/*
 * Parses the asset into a map only to log how many settings it holds. The map is not kept, and a
 * null result logs 0.
 */
package com.zeus.core.impl.component.config.extra;

import android.app.Application;

import com.zeus.core.impl.utils.FileUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

/**
 * Loads the optional "key=value" asset zeus_extra_config at start-up, next to ZeusConfig's
 * zeus_config. A build without the asset has no extra settings.
 */
public class ExtraConfigLoader {

    static final String TAG = "com.zeus.core.impl.component.config.extra.ExtraConfigLoader";

    public static void init(Application application) {
        Map<String, String> extraConfig = FileUtils.parseAssetsKeyValueConfigFile(application, "zeus_extra_config");
        LogUtils.d(TAG, "[extra config] " + (extraConfig != null ? extraConfig.size() : 0) + " settings");
    }
}
