/*
 * Validates the reply to a game-message load and passes the "data" string to the wrapped
 * RequestCallback. Success needs "code" 1 and data longer than ten characters. Short or missing
 * data and rejections give -2, while a null reply or an exception gives -3. Errors from the
 * request layer are relayed as they are.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class GameMessageCallback implements RequestCallback {

    final RequestCallback callback;

    GameMessageCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[load game message response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // Returning here prevents parsing a null reply.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // An absent "code" reads as 0 and falls to the rejection branch.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // Ten characters or fewer count as no data; for example, "{}" has length 2 and
                // gives onFailed(-2, "data is null").
                if (!TextUtils.isEmpty(data) && data.length() > 10) {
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
                    // The server's numeric code is dropped in favour of -2.
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // This also catches exceptions thrown by the downstream onSuccess, reporting them
                // as -3 with their message, which may be null.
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
