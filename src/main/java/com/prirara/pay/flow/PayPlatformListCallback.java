/*
 * Receives the platform list loaded for PayManager. A non-empty list is stored in
 * PayManager.payPlatforms and passed on, while an empty result or a request failure reaches the
 * caller as -10101.
 */
package com.prirara.pay.flow;

import com.prirara.pay.callback.ListCallback;
import com.prirara.pay.log.Logger;

import java.util.ArrayList;

/**
 * 支付平台回调
 */
final class PayPlatformListCallback implements ListCallback {

    final ListCallback callback;

    PayPlatformListCallback(ListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(ArrayList<String> data) {
        Logger.info(PayManager.TAG, "[request pay platform success] " + data);
        if (data != null && data.size() > 0) {
            PayManager.payPlatforms = data;
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else {
            if (callback != null) {
                callback.onFailed(-10101, "[pay platform is null] ");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        Logger.error(PayManager.TAG, "[request pay platform failed] code=" + code + ",msg=" + msg);
        if (callback != null) {
            // Example: code 500 with message "timeout" arrives as -10101 with message "[request
            // pay platform failed] code=500,msg=timeout".
            callback.onFailed(-10101, "[request pay platform failed] code=" + code + ",msg=" + msg);
        }
    }
}
