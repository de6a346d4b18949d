/*
 * Interprets the reply to a user portrait request. A true success flag with a data object hands
 * that parsed object to the wrapped Callback. A missing or false flag yields -2, and a null reply,
 * missing data or any parse exception yields -3.
 */
package com.zeus.core.impl.net.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class PortraitResponseCallback implements RequestCallback {

    final Callback callback;

    PortraitResponseCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.d(ServerApi.TAG, "[load user portrait result] " + response);

        try {
            if (response != null) {
                JSONObject json = JSON.parseObject(response);
                // This is read as a boxed Boolean, so an absent field is null and counts as
                // failure instead of throwing.
                Boolean success = json.getBoolean("success");
                if (success != null && success) {
                    JSONObject data = json.getJSONObject("data");
                    if (data != null) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed(-3, "data is null.");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed(-2, "request failed.");
                    }
                }
            } else {
                if (callback != null) {
                    // Unlike the order reply, a null body here reports -3, not -2.
                    callback.onFailed(-3, "response is null.");
                }
            }
        } catch (Exception e) {
            LogUtils.e(ServerApi.TAG, "JSONException", e);
            if (callback != null) {
                callback.onFailed(-3, e.getMessage());
            }
        }
    }

    /**
     * Network-level failures pass through with their original code and message.
     */
    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
