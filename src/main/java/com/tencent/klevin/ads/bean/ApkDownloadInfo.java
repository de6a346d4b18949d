/*
 * Immutable carrier of what an APK download needs: the URL, the ad it belongs to, a scene-type
 * string and two flags. Instances come only from the nested Builder, because the constructor is
 * private. Callers set the fields they need through chained setters and then call build, which
 * copies the builder's current values into a new object. Getters expose the values read-only, and
 * toString renders every field except the ad for logging.
 */
package com.tencent.klevin.ads.bean;

public class ApkDownloadInfo {
    private AdInfo adInfo;
    private boolean downloadDirectly;
    /**
     * The constructor always overwrites this initializer, so the effective default comes from the
     * Builder's field instead.
     */
    private String downloadSceneType = "ad_download";
    private boolean isLandPage;
    private String url;

    private ApkDownloadInfo(String url, AdInfo adInfo, boolean downloadDirectly, String downloadSceneType, boolean isLandPage) {
        this.url = url;
        this.adInfo = adInfo;
        this.downloadDirectly = downloadDirectly;
        this.downloadSceneType = downloadSceneType;
        this.isLandPage = isLandPage;
    }

    public AdInfo getAdInfo() {
        return this.adInfo;
    }

    public String getDownloadSceneType() {
        return this.downloadSceneType;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isDownloadDirectly() {
        return this.downloadDirectly;
    }

    public boolean isLandPage() {
        return this.isLandPage;
    }

    @Override
    public String toString() {
        return "DownloadInfo=[url=" + this.url + ", downloadDirectly=" + this.downloadDirectly + ", downloadSceneType=" + this.downloadSceneType + ", isLandPage=" + this.isLandPage + "]";
    }

    public static final class Builder {
        private AdInfo adInfo;
        private boolean downloadDirectly;
        /**
         * This is the scene type when downloadSceneType is never called, while calling it with
         * null stores null. An unset url or adInfo stays null and both flags stay false.
         */
        private String downloadSceneType = "ad_download";
        private boolean isLandPage;
        private String url;

        public Builder adInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public ApkDownloadInfo build() {
            return new ApkDownloadInfo(this.url, this.adInfo, this.downloadDirectly, this.downloadSceneType, this.isLandPage);
        }

        public Builder downloadDirectly(boolean downloadDirectly) {
            this.downloadDirectly = downloadDirectly;
            return this;
        }

        public Builder downloadSceneType(String downloadSceneType) {
            this.downloadSceneType = downloadSceneType;
            return this;
        }

        public Builder isLandPage(boolean isLandPage) {
            this.isLandPage = isLandPage;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }
    }
}
