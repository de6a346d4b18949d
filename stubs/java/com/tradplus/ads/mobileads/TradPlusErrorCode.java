// Stand-in for the TradPlus SDK's com.tradplus.ads.mobileads.TradPlusErrorCode (older adapter API); not the real SDK.
package com.tradplus.ads.mobileads;

/**
 * Result codes an adapter reports to the mediation core.
 */
public enum TradPlusErrorCode {
    ADAPTER_CONFIGURATION_ERROR("Adapter configuration error."),
    ADAPTER_ACTIVITY_ERROR("No activity to show the ad in."),
    SHOW_FAILED("Ad show failed."),
    NO_FILL("No ad available."),
    NETWORK_ERROR("Network error."),
    UNSPECIFIED("Unspecified error.");

    private final String message;

    TradPlusErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
