// Stand-in for Umeng's Xiaomi push channel (org.android.agoo.xiaomi.MiPushRegistar); not the real SDK.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey, boolean isInternational) {
        // Only logs appId; appKey and isInternational are ignored, and nothing registers.
        Log.d("MiPushRegistar", "register " + appId);
    }
}
