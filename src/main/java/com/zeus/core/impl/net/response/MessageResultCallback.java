/*
 * Reads a {success, message} envelope in which the message itself is the payload. A true success
 * flag passes the message to the wrapped callback's onSuccess; otherwise it fails with -2 and that
 * message. A null body gives -2, a parse error gives -1 "data error.", and transport failures pass
 * through.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class MessageResultCallback implements RequestCallback {

    final RequestCallback callback;

    MessageResultCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        try {
            if (result != null) {
                JSONObject respJo = JSON.parseObject(result);
                Boolean success = respJo.getBoolean("success");
                String msg = respJo.getString("message");
                // A missing "success" key reads as null and counts as failure; on success the
                // message passed on is null if "message" is absent.
                if (success != null && success) {
                    if (this.callback != null) {
                        this.callback.onSuccess(msg);
                    }
                } else {
                    if (this.callback != null) {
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
