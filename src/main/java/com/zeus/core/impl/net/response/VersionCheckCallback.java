/*
 * Validates the reply to a version-update check and passes its "data" string to the wrapped
 * RequestCallback. "code" 1 with non-empty data succeeds. Rejections and empty data give -2, while
 * a null reply or any exception gives -3. onFailed forwards request-layer errors unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class VersionCheckCallback implements RequestCallback {

    final RequestCallback callback;

    VersionCheckCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[check version update response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // Returning here prevents parsing a null reply.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // An absent "code" gives 0, which falls to the rejection branch.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // Both a missing field and "" count as empty data.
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
                    // The server's code is dropped in favour of -2.
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // Exceptions from parsing and from the downstream onSuccess both surface here as
                // -3 with a message that may be null.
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
