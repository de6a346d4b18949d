// Stand-in for Umeng share's com.umeng.socialize.PlatformConfig; not the real SDK. It keeps each platform's key,
// secret and file provider authority; ShareAction refuses a platform that has no key.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String[]> KEYS = new EnumMap<>(SHARE_MEDIA.class);
    static final Map<SHARE_MEDIA, String> FILE_PROVIDERS = new EnumMap<>(SHARE_MEDIA.class);

    public static void setWeixin(String appId, String secret) {
        KEYS.put(SHARE_MEDIA.WEIXIN, new String[]{appId, secret});
    }

    public static void setWXFileProvider(String authority) {
        FILE_PROVIDERS.put(SHARE_MEDIA.WEIXIN, authority);
    }

    public static void setQQZone(String appId, String secret) {
        KEYS.put(SHARE_MEDIA.QQ, new String[]{appId, secret});
    }

    public static void setQQFileProvider(String authority) {
        FILE_PROVIDERS.put(SHARE_MEDIA.QQ, authority);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put(SHARE_MEDIA.SINA, new String[]{key, secret, redirectUrl});
    }

    public static void setSinaFileProvider(String authority) {
        FILE_PROVIDERS.put(SHARE_MEDIA.SINA, authority);
    }

    /** True when the platform has a non-empty key. */
    static boolean isConfigured(SHARE_MEDIA platform) {
        String[] k = KEYS.get(platform);
        return k != null && k[0] != null && !k[0].isEmpty();
    }
}
