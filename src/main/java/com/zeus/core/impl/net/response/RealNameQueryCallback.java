/*
 * Validates the reply to a real-name result query and passes its "data" string to the wrapped
 * RequestCallback. Only "code" 1 with non-empty data counts as success. Rejections and empty data
 * give -2, while a null reply or an exception gives -3. onFailed relays errors from the request
 * layer as they are.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class RealNameQueryCallback implements RequestCallback {

    final RequestCallback callback;

    RealNameQueryCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[real name certification result query response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // Returning here prevents JSON.parseObject from receiving null.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // An absent "code" gives 0 and so fails.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // TextUtils.isEmpty rejects both null and "".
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
                    // The server's numeric code is replaced by -2.
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // getMessage() may be null, and exceptions from the downstream onSuccess are
                // caught here too.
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
