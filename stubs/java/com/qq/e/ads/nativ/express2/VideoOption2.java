// Stand-in for the GDT SDK's express2 VideoOption2; not the real SDK.
package com.qq.e.ads.nativ.express2;

public class VideoOption2 {
    public enum AutoPlayPolicy { WIFI, ALWAYS, NEVER }

    private final AutoPlayPolicy autoPlayPolicy;
    private final boolean autoPlayMuted;

    private VideoOption2(Builder builder) {
        this.autoPlayPolicy = builder.autoPlayPolicy;
        this.autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;
        private boolean autoPlayMuted = true;
        /**
         * build() drops the detail-page muting and both duration limits; only the autoplay policy
         * and muting reach the built option.
         */
        private boolean detailPageMuted;
        private int maxVideoDuration;
        private int minVideoDuration;

        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            this.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            this.detailPageMuted = muted;
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            this.maxVideoDuration = seconds;
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            this.minVideoDuration = seconds;
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2(this);
        }
    }
}
