/*
 * Translates a Pangle error code and message into a TradPlusErrorCode, logging both first so the
 * raw error stays visible after mapping.
 */
package com.tradplus.ads.toutiao;

import android.util.Log;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

/**
 * Maps a Pangle error code to the TradPlus error the core understands.
 */
public class ToutiaoErrorUtil {
    private static final String TAG = "ToutiaoErrorUtil";

    public static TradPlusErrorCode getTradPlusErrorCode(int code, String msg) {
        Log.i(TAG, "getTradPlusErrorCode: " + code + ":" + msg);
        switch (code) {
            case 20001: // no ad
                return TradPlusErrorCode.NO_FILL;
            case -2: // network
                return TradPlusErrorCode.NETWORK_ERROR;
            case 40004: // bad request parameters
            // Falls through to the same result as 40004.
            case 40006:
                return TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR;
            // Unlisted codes, e.g. 40000, become UNSPECIFIED.
            default:
                return TradPlusErrorCode.UNSPECIFIED;
        }
    }
}
