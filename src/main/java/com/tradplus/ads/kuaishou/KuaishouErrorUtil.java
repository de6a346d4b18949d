/*
 * Translates a Kuaishou error code into a TradPlusErrorCode with a fixed switch; codes not listed,
 * e.g. 40002, fall to UNSPECIFIED.
 */
package com.tradplus.ads.kuaishou;

import com.tradplus.ads.mobileads.TradPlusErrorCode;

/**
 * Maps a Kuaishou error code to the TradPlus error the core understands.
 */
public class KuaishouErrorUtil {

    public static TradPlusErrorCode getTradPlusErrorCode(int code) {
        switch (code) {
            case 40003: // no ad
                return TradPlusErrorCode.NO_FILL;
            case 40001: // network
                return TradPlusErrorCode.NETWORK_ERROR;
            case 40004: // bad parameters / not initialised
                return TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR;
            // Any Kuaishou code without a case here reports as UNSPECIFIED.
            default:
                return TradPlusErrorCode.UNSPECIFIED;
        }
    }
}
