/*
 * Validates the reply to a cash-out order query and hands its "data" string to the wrapped
 * RequestCallback. Only "code" 1 with non-empty data succeeds. A rejection or empty data gives -2,
 * while a null reply or any exception gives -3. onFailed forwards request-layer errors untouched.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CashOutOrderCallback implements RequestCallback {

    final RequestCallback callback;

    CashOutOrderCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[query cash out order response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // Returning here keeps JSON.parseObject from running on null.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // A missing "code" gives 0 and is therefore treated as a rejection.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // Null and "" both count as empty data.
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
                    // The server's own code is replaced by -2; only "msg" survives.
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // A throw from the downstream onSuccess is caught here too, because that call sits
                // inside the try.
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
