// Stand-in for the Kuaishou ad SDK's com.kwad.sdk.api.SdkConfig; not the real SDK.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;

    private SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
