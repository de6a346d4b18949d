/*
 * Static entry point that forwards payment, order-query, auth and teardown calls to one shared
 * IPay implementation, which init creates.
 */
package com.prirara.pay.api;

import android.app.Activity;
import android.content.Context;

import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.api.model.PayInfo;

public class MagicSDK {

    private static IPay impl;

    public static void init(Context context, String key) {
        // The MagicPayUtil instance is created on the first call only, but every call passes the
        // context and key to init on that same instance.
        if (null == impl) {
            impl = new MagicPayUtil();
        }
        impl.init(context, key);
    }

    public static void pay(Activity activity, PayInfo cardInfo, MagicPayCallback callback) {
        if (null != impl) {
            impl.pay(activity, cardInfo, callback);
        } else {
            if (null != callback) {
                callback.onFailed(cardInfo, -1, "Please MagicSDK.init");
            }
        }
    }

    public static void queryOrderResult(PayInfo cardInfo, MagicQueryOrderCallback callback) {
        if (null != impl) {
            impl.queryOrderResult(cardInfo, callback);
        } else {
            if (null != callback) {
                callback.onFailed(cardInfo, -1, "Please MagicSDK.init");
            }
        }
    }

    public static void onAuthSuccess() {
        if (null != impl) {
            impl.onAuthSuccess();
        }
    }

    public static void destroy() {
        if (null != impl) {
            impl.destroy();
        }
    }

}
