/*
 * Tells whether the WeChat package is installed by asking PackageManager for its info.
 */
package com.prirara.pay.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * WeChat app checks.
 */
public class WechatUtils {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWechatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
