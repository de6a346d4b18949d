// Stand-in for the Sigmob SDK's com.sigmob.windad.WindAdOptions; not the real SDK.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
