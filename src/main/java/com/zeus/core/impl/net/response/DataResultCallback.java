/*
 * Unwraps a {success, message, data} envelope. The success flag must be true and "data" non-empty
 * for the wrapped callback to receive the data string; otherwise it fails with -2 and either the
 * server message or a fixed text. Parse errors become -1 "data error.", and transport failures
 * pass through.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class DataResultCallback implements RequestCallback {

    final RequestCallback callback;

    DataResultCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null) {
                JSONObject respJo = JSON.parseObject(result);
                // getBoolean returns a Boolean that is null when the key is missing, hence the
                // null check before unboxing; a missing flag counts as failure.
                Boolean success = respJo.getBoolean("success");
                String msg = respJo.getString("message");
                if (success != null && success) {
                    // A nested object or array comes back as its JSON text, so the caller receives
                    // the payload to parse itself.
                    String data = respJo.getString("data");
                    if (!TextUtils.isEmpty(data)) {
                        if (this.callback != null) {
                            this.callback.onSuccess(data);
                        }
                    } else {
                        if (this.callback != null) {
                            this.callback.onFailed(-2, "data is null.");
                        }
                    }
                } else {
                    if (this.callback != null) {
                        // msg is null when the body has no "message" key.
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (this.callback != null) {
                    this.callback.onFailed(-2, "response is null.");
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (this.callback != null) {
                this.callback.onFailed(-1, "data error.");
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (this.callback != null) {
            this.callback.onFailed(code, msg);
        }
    }
}
