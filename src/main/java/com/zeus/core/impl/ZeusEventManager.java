/*
 * Singleton sink for SDK state events.
 */
package com.zeus.core.impl;

import com.zeus.log.api.LogUtils;

/**
 * Receives the SDK's state events by code: 2 auth success, 7 jump to the app store.
 */
public class ZeusEventManager {

    static final String TAG = "com.zeus.core.impl.ZeusEventManager";

    private static final ZeusEventManager instance = new ZeusEventManager();

    public static ZeusEventManager getInstance() {
        return instance;
    }

    public void onEvent(int code, String msg) {
        // Events are only logged; no code or message changes any state.
        LogUtils.d(TAG, "[onEvent] code=" + code + ", msg=" + msg);
    }
}
