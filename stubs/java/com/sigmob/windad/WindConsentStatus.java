// Stand-in for the Sigmob SDK's com.sigmob.windad.WindConsentStatus; not the real SDK.
package com.sigmob.windad;

public enum WindConsentStatus {
    ACCEPT, DENIED
}
