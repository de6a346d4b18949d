/*
 * Checks the reply to a cash-out history query and passes its "data" string on to another
 * RequestCallback. A null reply and any exception give -3. A "code" other than 1 is forwarded with
 * the server's own code and "msg". A code of 1 with empty data is reported with code 1 itself.
 * Request-layer failures are relayed unchanged by onFailed.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CashOutHistoryCallback implements RequestCallback {

    final RequestCallback callback;

    CashOutHistoryCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[query cash out history response] " + response);
        try {
            if (response == null) {
                if (null != this.callback) {
                    this.callback.onFailed(-3, "response is null.");
                }
                // This early return keeps the parser away from a null input.
                return;
            }
            JSONObject jsonObject = JSON.parseObject(response);
            // An absent "code" becomes 0, which is passed downstream as the failure code on the
            // else branch.
            int result = jsonObject.getIntValue("code");
            String msg = jsonObject.getString("msg");
            if (result == 1) {
                String data = jsonObject.getString("data");
                // TextUtils.isEmpty treats both an absent field (null) and "" as empty, so
                // {"code":1,"data":""} fails.
                if (!TextUtils.isEmpty(data)) {
                    if (null != this.callback) {
                        this.callback.onSuccess(data);
                    }
                } else {
                    if (null != this.callback) {
                        // result is always 1 on this path, so the caller receives onFailed(1,
                        // "data is null").
                        this.callback.onFailed(result, "data is null");
                    }
                }
            } else {
                if (null != this.callback) {
                    // The server's code is kept; for example, {"code":7,"msg":"x"} becomes
                    // onFailed(7, "x").
                    this.callback.onFailed(result, msg);
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (null != this.callback) {
                // getMessage() may return null, so callers can receive a null message here.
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
