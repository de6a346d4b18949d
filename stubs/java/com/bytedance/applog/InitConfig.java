// Stand-in for ByteDance AppLog's com.bytedance.applog.InitConfig; not the real SDK. It holds the settings that
// AppLog.init reads.
package com.bytedance.applog;

public class InitConfig {
    final String aid;
    final String channel;
    /**
     * Only aid, channel and logger are read, by AppLog; the other settings are kept but never
     * used, while the real SDK acts on them.
     */
    int uriConfig;
    ILogger logger;
    boolean enablePlay;
    boolean abEnable;
    boolean autoTrackEnabled;
    boolean autoStart;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
