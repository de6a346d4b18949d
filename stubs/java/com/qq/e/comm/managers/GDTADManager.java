// Stand-in for the GDT SDK's older start-up entry com.qq.e.comm.managers.GDTADManager; not the real SDK.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        GDTAdSdk.init(context, appId);
        return !TextUtils.isEmpty(appId);
    }
}
