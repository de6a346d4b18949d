// Part of the GDT SDK stand-in (not the real SDK): the check every load makes before it fills.
package com.qq.e.comm.managers;

import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class AdRequestChecker {

    /**
     * Null when a load for this position can fill, else the error to report.
     */
    public static AdError check(String posId) {
        if (!GDTAdSdk.isInited()) {
            return new AdError(AdError.NOT_INITED, "sdk not inited");
        }
        if (TextUtils.isEmpty(posId)) {
            return new AdError(AdError.BAD_PARAMS, "position id is empty");
        }
        return null;
    }
}
