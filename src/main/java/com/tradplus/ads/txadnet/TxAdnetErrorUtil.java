/*
 * Translates a GDT AdError into a TradPlusErrorCode by its error code; a null error gives
 * UNSPECIFIED.
 */
package com.tradplus.ads.txadnet;

import com.qq.e.comm.util.AdError;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

/**
 * Maps a GDT error to the TradPlus error the core understands.
 */
public class TxAdnetErrorUtil {

    public static TradPlusErrorCode getTradPlusErrorCode(AdError adError) {
        if (adError == null) {
            return TradPlusErrorCode.UNSPECIFIED;
        }
        // Only the code is read; the error message plays no part in the mapping.
        switch (adError.getErrorCode()) {
            case 5004: // no ad
                return TradPlusErrorCode.NO_FILL;
            case 3001: // network
                return TradPlusErrorCode.NETWORK_ERROR;
            case 2001: // SDK not initialised
            case 4001: // bad parameters
                return TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR;
            // Any other code, e.g. 5005, becomes UNSPECIFIED.
            default:
                return TradPlusErrorCode.UNSPECIFIED;
        }
    }
}
