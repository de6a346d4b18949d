// Stand-in for the Pangle (ByteDance) ad SDK's com.bytedance.sdk.openadsdk.TTAdConfig; not the real SDK.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId;
    private final String appName;

    private TTAdConfig(Builder builder) {
        this.appId = builder.appId;
        this.appName = builder.appName;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;
        private String appName;
        /**
         * Apart from appId and appName, which TTAdConfig keeps, these settings stay in the builder
         * and are never passed on, so they change nothing here, unlike in the real SDK.
         */
        private boolean useTextureView;
        private boolean debug;
        private int titleBarTheme;
        private boolean allowShowNotify;
        private boolean supportMultiProcess;
        private String[] needClearTaskReset;
        private int[] directDownloadNetworkType;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder titleBarTheme(int theme) {
            this.titleBarTheme = theme;
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            this.allowShowNotify = allow;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            this.supportMultiProcess = support;
            return this;
        }

        public Builder needClearTaskReset(String... activities) {
            this.needClearTaskReset = activities;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            this.directDownloadNetworkType = types;
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
