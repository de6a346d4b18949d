/*
 * Builds the three server calls of the pay flow. Each path is turned into a full url by
 * RequestHelper.fixUrl, and a missing url or missing required input ends in onFailed(-10001) with
 * no request sent. payOrder posts the order body, while initPayPlatform and checkOrder send GET
 * requests with URL-encoded query parameters. Each call wraps its callback in a response handler:
 * PayOrderCallback, PayPlatformCallback or QueryOrderCallback.
 */
package com.prirara.pay.request;

import android.text.TextUtils;

import com.prirara.pay.internal.MagicPayUtil;
import com.prirara.pay.callback.ListCallback;
import com.prirara.pay.callback.StringCallback;
import com.prirara.pay.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayApi {

    static final String TAG = "com.prirara.pay.a.b.g";

    /**
     * When called from PayManager.payOnce, params is the body built by PayParams.toOrderParams,
     * and it is posted as is.
     */
    public static void payOrder(String params, StringCallback callback) {
        Logger.info(TAG, "[pay order params] " + params);
        String url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/unifiedOrder");
        if (TextUtils.isEmpty(url)) {
            url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/unifiedOrder");
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            RequestHelper.postRequest(url, params, new PayOrderCallback(callback));
        } else {
            if (callback != null) {
                callback.onFailed(-10001, "[pay order url or params is null] ");
            }
        }
    }

    public static void initPayPlatform(String appKey, ListCallback callback) {
        String url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/init");
        if (TextUtils.isEmpty(url)) {
            url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/init");
        }
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(appKey)) {
            try {
                // URLEncoder uses form encoding, so an appKey of "a b&c" becomes
                // "?appKey=a+b%26c".
                url = url + "?appKey=" + URLEncoder.encode(appKey, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            RequestHelper.getRequest(url, new PayPlatformCallback(callback));
        } else {
            if (callback != null) {
                callback.onFailed(-10001, "[load pay platform url or appKey is null] ");
            }
        }
    }

    public static void checkOrder(String orderId, StringCallback callback) {
        String appKey = MagicPayUtil.getAppKey();
        String url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/check");
        if (TextUtils.isEmpty(url)) {
            url = RequestHelper.fixUrl("/api/client/v1/direct/chaos/check");
        }

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(orderId)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(appKey, "UTF-8");
                // Example: appKey "k1" with orderId "9 9" gives the query
                // "?appKey=k1&orderId=9+9".
                url = url + "&orderId=" + URLEncoder.encode(orderId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            RequestHelper.getRequest(url, new QueryOrderCallback(callback));
        } else {
            if (callback != null) {
                callback.onFailed(-10001, "[check pay url or order id is null] ");
            }
        }
    }
}
