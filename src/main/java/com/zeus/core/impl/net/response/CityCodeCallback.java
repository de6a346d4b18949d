/*
 * Pulls a city code out of a {code, data} response and passes it on. Every path that does not
 * produce a non-empty code with code equal to 1 falls through to one failure report of -1 with an
 * empty message. Transport failures are logged and forwarded unchanged.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.log.api.LogUtils;

class CityCodeCallback implements RequestCallback {

    final RequestCallback callback;

    CityCodeCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.d(ServerApi.TAG, "[get city code response] " + result);
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonResult = JSON.parseObject(result);
                // Only code 1 with a non-empty "data" string returns early with success; for
                // example {"code":1,"data":""} reaches the shared failure below.
                if (jsonResult.getIntValue("code") == 1) {
                    String cityCode = jsonResult.getString("data");
                    if (!TextUtils.isEmpty(cityCode)) {
                        if (callback != null) callback.onSuccess(cityCode);
                        return;
                    }
                }
            } catch (Exception e) {
                // unparsable response is reported as a failure below
            }
        }
        // Reached for an empty body, a code other than 1, empty data, or a swallowed parse
        // exception.
        if (callback != null) {
            callback.onFailed(-1, "");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        LogUtils.e(ServerApi.TAG, "[get city code failed] code=" + code + ",msg=" + msg);
        if (callback != null) {
            callback.onFailed(code, msg);
        }
    }
}
