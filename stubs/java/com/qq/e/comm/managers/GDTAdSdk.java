// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.comm.managers.GDTAdSdk; not the real SDK (no network).
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTAdSdk {
    private static volatile String appId;

    public static void init(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            appId = id;
        }
    }

    /**
     * Whether an app id has been given; ad loads fail before that.
     */
    public static boolean isInited() {
        return appId != null;
    }
}
