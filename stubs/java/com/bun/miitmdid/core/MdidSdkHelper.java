// Stand-in: replaces MdidSdkHelper of the MSA OAID SDK (vendor AAR, not served by any registry).
// It carries no vendor identifier suppliers, so every manufacturer is unsupported: InitSdk answers
// 1008611 and never calls the listener, as the SDK does for a manufacturer it has no supplier for.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null || listener == null) {
            return 1008615;
        }
        return INIT_ERROR_MANUFACTURER_NOSUPPORT;
    }
}
