/*
 * Translates a Sigmob WindAdError into a TradPlusErrorCode; a null error gives UNSPECIFIED.
 */
package com.tradplus.ads.sigmob;

import com.sigmob.windad.WindAdError;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

/**
 * Maps a Sigmob error to the TradPlus error the core understands.
 */
public class SimgobErrorUtil {

    public static TradPlusErrorCode getTradPlusErrorCode(WindAdError error) {
        if (error == null) {
            return TradPlusErrorCode.UNSPECIFIED;
        }
        switch (error.getErrorCode()) {
            // A missing init or an empty placement both map to a configuration error.
            case WindAdError.ERROR_NOT_INIT:
            case WindAdError.ERROR_PLACEMENT_EMPTY:
                return TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR;
            case WindAdError.ERROR_NOT_READY:
                return TradPlusErrorCode.SHOW_FAILED;
            // Unlike the other mappers, every other Sigmob code counts as NO_FILL rather than
            // UNSPECIFIED.
            default:
                return TradPlusErrorCode.NO_FILL;
        }
    }
}
