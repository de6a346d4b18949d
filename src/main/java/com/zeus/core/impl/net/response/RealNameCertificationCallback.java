/*
 * Checks the reply to a real-name certification request and forwards its "data" string to another
 * RequestCallback. A rejection keeps the server's own "code" along with "msg", and empty data
 * after a code of 1 gives -2. A null reply or any exception gives -3. Request-layer failures are
 * relayed unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class RealNameCertificationCallback implements RequestCallback {

    final RequestCallback callback;

    RealNameCertificationCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[real name certification response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // The early return keeps parsing away from null.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // A missing "code" reads as 0, which is forwarded as the failure code.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {

                String data = jsonObject.getString("data");
                // Null and "" are both treated as absent data.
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
                    // The server's code is kept; for example, {"code":4,"msg":"m"} becomes
                    // onFailed(4, "m").
                    this.callback.onFailed(result, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // The downstream onSuccess is called inside the try, so its exceptions also arrive
                // here as -3.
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
