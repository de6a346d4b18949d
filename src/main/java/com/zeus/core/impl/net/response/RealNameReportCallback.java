/*
 * Reads the reply to a real-name report and only signals whether the server accepted it. A "code"
 * of 1 gives onSuccess with an empty string, and any "data" in the reply is ignored. Other codes
 * give -2 with "msg", while a null reply or an exception gives -3.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class RealNameReportCallback implements RequestCallback {

    final RequestCallback callback;

    RealNameReportCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[real name certification report response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // The early return keeps null out of the parser.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // A missing "code" reads as 0 and is treated as a rejection.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                if (null != this.callback) {
                    // The payload is always "", so callers should act on the call itself, not its
                    // argument.
                    this.callback.onSuccess("");
                }
            } else {
                if (null != this.callback) {
                    this.callback.onFailed(-2, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // A throw from the downstream onSuccess is caught here too.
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
