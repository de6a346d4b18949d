// Stand-in for Umeng's vivo push channel (org.android.agoo.vivo.VivoRegister); not the real SDK.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {
    public static void register(Context context) {
        // Only logs; the real SDK registers vivo push.
        Log.d("VivoRegister", "register " + context.getPackageName());
    }
}
