/*
 * Turns the raw reply to an account-login request into a call on the wrapped Callback. onSuccess
 * parses the reply as JSON and forwards the "data" field as a string when "code" is 1. Any other
 * code is reported as -2 with the server's "msg", and a parse failure is reported as -1. Transport
 * failures go through onFailed unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class AccountLoginCallback implements RequestCallback {

    /**
     * Receiver of every outcome; when it is null, results are only logged or silently dropped.
     */
    final Callback callback;

    AccountLoginCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[account login response] " + response);
        try {
            if (response != null) {
                JSONObject jsonObject = JSON.parseObject(response);
                // A missing "code" reads as 0 and so takes the failure branch, like any value
                // other than 1.
                int result = jsonObject.getIntValue("code");
                String msg = jsonObject.getString("msg");
                String data = jsonObject.getString("data");
                if (result == 1) {
                    if (null != this.callback) {
                        // "data" is forwarded as read, so it may be null or empty if the server
                        // omits it.
                        this.callback.onSuccess(data);
                    }
                } else {
                    if (null != this.callback) {
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (null != this.callback) {
                    this.callback.onFailed(-2, "response is null.");
                }
            }
        } catch (Exception e) {
            // This also catches anything thrown by the downstream onSuccess, which runs inside the
            // try and is then reported as -1 "data error.".
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                this.callback.onFailed(-1, "data error.");
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        // Network-level failures keep their original code and message.
        if (null != this.callback) {
            this.callback.onFailed(code, message);
        }
    }
}
