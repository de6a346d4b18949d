/*
 * Handles a login reply, keyed on a boolean "success" field rather than a numeric code. On
 * success, the "data" object is parsed into a LoginResult and passed to the Callback. An explicit
 * failure or a null reply gives 205, and any exception during parsing or delivery gives 202.
 * onFailed relays transport errors unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.log.api.LogUtils;

class LoginCallback implements RequestCallback {

    final Callback callback;

    LoginCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[login response] " + response);
        if (response != null) {
            try {
                JSONObject jsonObject = JSON.parseObject(response);
                // getBoolean returns null when the field is absent; the null check below keeps
                // unboxing from throwing, so an absent flag counts as failure.
                Boolean success = jsonObject.getBoolean("success");
                if (success != null && success) {
                    // An exception from LoginResult.parse or from the downstream onSuccess reaches
                    // the catch below.
                    LoginResult result = LoginResult.parse(jsonObject.getJSONObject("data"));
                    if (null != this.callback) {
                        this.callback.onSuccess(result);
                    }
                } else {
                    String message = jsonObject.getString("message");
                    LogUtils.e(ServerApi.TAG, "[login failed] " + message);
                    if (null != this.callback) {
                        // The server's "message" may be null if the field is absent.
                        this.callback.onFailed(205, message);
                    }
                }
            } catch (Exception e) {
                if (null != this.callback) {
                    // Unlike the other handlers, this catch writes no log, and a null reply is
                    // handled outside the try.
                    this.callback.onFailed(202, e.getMessage());
                }
            }
        } else {
            if (null != this.callback) {
                this.callback.onFailed(205, "response is null.");
            }
        }
    }

    @Override
    public void onFailed(int code, String message) {
        if (null != this.callback) {
            this.callback.onFailed(code, message);
        }
    }
}
