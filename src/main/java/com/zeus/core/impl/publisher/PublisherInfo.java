/*
 * Holds the publisher's terms, privacy policy and name in package-private static fields.
 * PublisherConfigReader fills them from assets and PublisherConfigCallback fills them from the
 * server. The getters return whatever was written last, and null until one of the two has run.
 */
package com.zeus.core.impl.publisher;

import android.content.Context;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

/**
 * 作用：渠道发行信息
 */
public class PublisherInfo {

    static final String TAG = "com.zeus.core.impl.a.d.a.c";

    /*package*/ static String termsOfService; //服务条款
    /*package*/ static String privacyPolicy; //隐私协议
    /*package*/ static String publisherName; //发行商名称
    /*package*/ static boolean loaded;

    /**
     * 放到子线程中执行
     */
    public static void loadFromAssets(Context context) {
        ZeusSDK.getInstance().post(new PublisherConfigReader(context));
    }

    public static String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public static void loadExtraParams(Context context) {
        String gameName = ZeusSDK.getInstance().getGameName();
        // The request is skipped for the game named "bubble" (ignoring case), when offline, or
        // once a reply has succeeded.
        if (!"bubble".equalsIgnoreCase(gameName) && NetworkUtils.isNetworkConnected(context) && !loaded) {
            LogUtils.d(TAG, "[load publisher extra params] ");
            ServerApi.loadPublisherExtraParams(new PublisherConfigCallback());
        }
    }

    public static String getPublisherName() {
        return publisherName;
    }

    public static String getTermsOfService() {
        return termsOfService;
    }
}
