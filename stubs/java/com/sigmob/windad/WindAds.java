// Stand-in for the Sigmob SDK's com.sigmob.windad.WindAds; not the real SDK (no network: ads are plain local views).
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;
    private WindConsentStatus consentStatus = WindConsentStatus.ACCEPT;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "stand-in";
    }

    /**
     * The consent status is stored but never read in this stub.
     */
    public void setUserGDPRConsentStatus(WindConsentStatus status) {
        this.consentStatus = status;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        return true;
    }

    /**
     * Whether startWithOptions has run; loads fail before it.
     */
    public boolean isStarted() {
        return options != null;
    }
}
