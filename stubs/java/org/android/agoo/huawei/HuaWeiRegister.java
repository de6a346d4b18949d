// Stand-in for Umeng's Huawei push channel (org.android.agoo.huawei.HuaWeiRegister); not the real SDK.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        // Only logs; the real SDK registers Huawei push.
        Log.d("HuaWeiRegister", "register " + context.getPackageName());
    }
}
