/*
 * Checks the "code" field of a pay-order upload response. When it is 1, the whole raw response
 * body, not only its data, goes to the wrapped callback. Other codes fail with -2 and a fixed
 * message, a null body or a parse error fails with -3, and transport failures pass through
 * unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class UploadResultCallback implements RequestCallback {

    final RequestCallback callback;

    UploadResultCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(ServerApi.TAG, "[upload pay order info result] " + result);
        try {
            if (result != null) {
                JSONObject jsonResult = JSON.parseObject(result);
                // A missing "code" reads as 0 and fails; the server's own message is not passed
                // on.
                if (jsonResult.getIntValue("code") == 1) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-2, "request failed.");
                    }
                }
            } else {
                if (callback != null) {
                    callback.onFailed(-3, "response is null.");
                }
            }
        } catch (Exception e) {
            // The exception's message is forwarded and can be null.
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (callback != null) {
                callback.onFailed(-3, e.getMessage());
            }
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
