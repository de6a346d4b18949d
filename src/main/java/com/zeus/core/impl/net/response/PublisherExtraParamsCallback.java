/*
 * Validates the reply to a publisher extra-params load and passes the "data" string to the wrapped
 * RequestCallback. "code" 1 with non-empty data succeeds. A null reply, a rejection and empty data
 * all give -2, while only an exception gives -3. onFailed forwards request-layer errors.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class PublisherExtraParamsCallback implements RequestCallback {

    final RequestCallback callback;

    PublisherExtraParamsCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[load publisher extra params response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    // A null reply here gives -2 rather than -3, so it shares its code with server
                    // rejections.
                    this.callback.onFailed(-2, "response is null.");
                }
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // An absent "code" yields 0 and is treated as a rejection.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // Both null and "" fail this check.
                if (!TextUtils.isEmpty(data)) {
                    if (null != this.callback) {
                        this.callback.onSuccess(data);
                    }
                } else {
                    if (null != this.callback) {
                        this.callback.onFailed(-2, "data is null");
                    }
                }
            } else {
                if (null != this.callback) {
                    // The server's code is lost; only "msg" is passed on.
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // Exceptions from the parser or from the downstream onSuccess both end up here as
                // -3.
                this.callback.onFailed(-3, e.getMessage());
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
