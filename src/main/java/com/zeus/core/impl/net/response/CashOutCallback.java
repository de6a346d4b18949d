/*
 * Unwraps a cash-out response of the form {code, msg, data} and passes the outcome to the wrapped
 * callback. Code 1 hands over the "data" field as a string, and any other code reports -2 with the
 * server message. A null body or a parse error reports -3, and transport failures pass through
 * unchanged.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CashOutCallback implements RequestCallback {

    final RequestCallback callback;

    CashOutCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(ServerApi.TAG, "[cash out response] " + result);
        try {
            if (result != null) {
                JSONObject respJo = JSON.parseObject(result);
                int code = respJo.getIntValue("code");
                String msg = respJo.getString("msg");
                // getIntValue yields 0 when "code" is absent, so a body without a code takes the
                // failure branch.
                if (1 == code) {
                    String data = respJo.getString("data");
                    if (this.callback != null) {
                        this.callback.onSuccess(data);
                    }
                } else {
                    if (this.callback != null) {
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (this.callback != null) {
                    this.callback.onFailed(-3, "response is null.");
                }
            }
        } catch (Exception e) {
            // Any exception, including a body that is not a JSON object, reports -3 with the
            // exception's message, which can be null.
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (this.callback != null) {
                this.callback.onFailed(-3, e.getMessage());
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
