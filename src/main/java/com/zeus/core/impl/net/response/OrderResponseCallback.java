/*
 * Interprets the server reply to an order request and passes only the data field string on to the
 * wrapped callback when code is 1. Otherwise it reports failure with -3 for a code other than 1 or
 * an unparseable body, or with -2 for a null body.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class OrderResponseCallback implements RequestCallback {

    final RequestCallback callback;

    OrderResponseCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // This is logged before the null check, so a null reply is logged as the text null.
        LogUtils.d(ServerApi.TAG, "[order to server response] " + response);
        if (response != null) {
            try {
                JSONObject json = JSON.parseObject(response);

                int code = json.getIntValue("code");
                String msg = json.getString("msg");
                String data = json.getString("data");

                if (code == 1) {
                    if (callback != null) {
                        // data is passed on as its raw JSON string and is null if the field is
                        // absent.
                        callback.onSuccess(data);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-3, msg);
                    }
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailed(-3, e.getMessage());
                }
                LogUtils.e(ServerApi.TAG, "JSONException", e);
            }
        } else {
            if (callback != null) {
                callback.onFailed(-2, "response is null.");
            }
        }
    }

    /**
     * Transport failures are forwarded with their original code and message.
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
