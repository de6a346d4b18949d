/*
 * Handles the reply to an account-register request and feeds the outcome to the wrapped Callback.
 * When "code" is 1, the "data" string is passed on without any emptiness check. Any other code is
 * reported as -2 with "msg", a null reply as -2, and any exception as -1. Failures from the
 * request layer pass straight through onFailed.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class AccountRegisterCallback implements RequestCallback {

    /**
     * Optional receiver; every call on it is guarded by a null check.
     */
    final Callback callback;

    AccountRegisterCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[account register response] " + response);
        try {
            if (response != null) {
                JSONObject jsonObject = JSON.parseObject(response);
                // The getIntValue call gives 0 when "code" is absent, so such a reply fails with
                // -2.
                int result = jsonObject.getIntValue("code");
                String msg = jsonObject.getString("msg");
                String data = jsonObject.getString("data");
                if (result == 1) {
                    if (null != this.callback) {
                        this.callback.onSuccess(data);
                    }
                } else {
                    if (null != this.callback) {
                        this.callback.onFailed(-2, msg);
                    }
                }
            } else {
                if (null != this.callback) {
                    // A null reply uses the same -2 code as a server-side rejection, so callers
                    // cannot tell the two apart by code alone.
                    this.callback.onFailed(-2, "response is null.");
                }
            }
        } catch (Exception e) {
            // The downstream onSuccess call is inside this try, so an exception from it is also
            // turned into onFailed(-1, "data error.").
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                this.callback.onFailed(-1, "data error.");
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
