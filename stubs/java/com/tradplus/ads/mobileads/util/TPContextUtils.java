// Stand-in for the TradPlus SDK's com.tradplus.ads.mobileads.util.TPContextUtils; not the real SDK.
package com.tradplus.ads.mobileads.util;

import android.app.Activity;
import android.content.Context;

/**
 * Finds a context an ad can be shown in.
 */
public class TPContextUtils {
    private static final TPContextUtils INSTANCE = new TPContextUtils();

    public static TPContextUtils getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The given context when it is a live Activity, else null.
     */
    public Context compareContext(Context context) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return context;
        }
        return null;
    }
}
