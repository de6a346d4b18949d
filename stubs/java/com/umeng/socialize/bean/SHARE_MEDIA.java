// Stand-in for Umeng share's platform list com.umeng.socialize.bean.SHARE_MEDIA; not the real SDK. Each platform
// knows the package of the app that does the share.
package com.umeng.socialize.bean;

/**
 * Umeng's has many more platforms than these three.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    SINA("com.sina.weibo");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    /** Package name of the platform's app. */
    public String getAppPackage() {
        return appPackage;
    }
}
