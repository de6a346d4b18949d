/*
 * openAll writes "true" for each listed key into the in-memory map of ZeusStorageManager.
 * getBoolean then returns true for those keys until the next init or destroy clears the map.
 */
package com.zeus.core.impl.storage;

import com.zeus.log.api.LogUtils;

/**
 * Switches that a service code (cd-key "open_all") can turn on for the running session: the
 * optional user-center entries. Pay, real-name and anti-addiction switches are not among them.
 */
public class SwitchStorage {

    private static final String TAG = "com.zeus.core.impl.storage.SwitchStorage";

    /**
     * Only these keys change; every other value loaded from the asset is left as it was.
     */
    private static final String[] SWITCHES = {
            "kefu", "kefu_submit_question", "channelsign", "show_account_destroy", "qq_channel_switch",
            "userCenterCdKey", "showMarketgift"
    };

    public static void openAll() {
        for (String key : SWITCHES) {
            ZeusStorageManager.getInstance().put(key, "true");
        }
        LogUtils.d(TAG, "[open all] ");
    }
}
