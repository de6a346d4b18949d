/*
 * Checks a piece of text against the server's sensitive-word rules and reports the outcome to the
 * wrapped RequestCallback. On "code" 1, the text given at construction is handed back unchanged.
 * Every other code, 36001 included, gives -2 with "msg". A null reply gives -1, and any exception
 * gives -3 with a fixed message.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class SensitiveWordCallback implements RequestCallback {

    final RequestCallback callback;
    /**
     * The text under check, returned as the success payload, because the reply itself carries no
     * text back.
     */
    final String content;

    SensitiveWordCallback(RequestCallback callback, String content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[sensitive words check response] " + response);
        try {
            if (response != null) {
                JSONObject jsonObject = JSON.parseObject(response);
                // An absent "code" reads as 0 and takes the final else branch.
                int result = jsonObject.getIntValue("code");
                String msg = jsonObject.getString("msg");
                if (result == 1) {
                    if (null != this.callback) {
                        // The success path uses the stored content, not the reply's "data".
                        this.callback.onSuccess(content);
                    }
                } else if (result == 36001) {
                    if (null != this.callback) {
                        this.callback.onFailed(-2, msg);
                    }
                } else {
                    if (null != this.callback) {
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (null != this.callback) {
                    this.callback.onFailed(-1, "response is null.");
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // The exception's own message is not passed on; callers always see "json parse
                // exception", even when the downstream onSuccess was the source.
                this.callback.onFailed(-3, "json parse exception");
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
