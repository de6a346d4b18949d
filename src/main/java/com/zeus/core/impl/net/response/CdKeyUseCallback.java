/*
 * Handles the server reply to a CD key use request by parsing the JSON body and, only when code is
 * 1 and data, timestamp and sign are all present, verifying the signature over the data fields
 * plus the timestamp with the server public key. A good signature hands off to a
 * TimestampCheckTask posted on the SDK. Every other outcome, including a null body or a parse
 * exception, reaches the wrapped callback as onFailed with code 1102.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.support.SignUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;

class CdKeyUseCallback implements RequestCallback {

    /**
     * Wrapped caller callback; it may be null, and then every result is dropped.
     */
    final RequestCallback callback;

    CdKeyUseCallback(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        if (response != null) {
            try {
                JSONObject object = JSON.parseObject(response);
                LogUtils.i(ServerApi.TAG, "[use cd key result] " + object.toJSONString());

                int code = object.getIntValue("code");
                String msg = object.getString("msg");
                String data = object.getString("data");
                String ts = object.getString("timestamp");
                String sign = object.getString("sign");
                // A code other than 1, or an empty data, timestamp or sign, skips verification and
                // fails with the server's own msg.
                if (code == 1 && !TextUtils.isEmpty(data) && !TextUtils.isEmpty(ts) && !TextUtils.isEmpty(sign)) {
                    HashMap<String, String> map = JSON.parseObject(data, HashMap.class);
                    if (map != null && map.size() > 0) {
                        // The timestamp is added to the field map before the query string is
                        // built, so the signed text covers it too.
                        map.put("timestamp", ts);
                        String url = SignUtils.buildQueryString(map);
                        boolean verify = SignUtils.verifySignature(url, sign, ZeusConfig.getServerPublicKey());
                        // sign verify
                        if (verify) {
                            // On a good signature, this wrapper and the field map go to the task,
                            // and the method returns without calling the callback itself.
                            TimestampCheckTask task = new TimestampCheckTask(this, ts, map);
                            ZeusSDK.getInstance().post(task);
                            return;
                        } else {
                            msg = "验签失败";
                        }
                    } else {
                        msg = "参数解析错误";
                    }
                }
                if (callback != null) {
                    callback.onFailed(1102, msg);
                }
            } catch (Exception e) {
                LogUtils.e(ServerApi.TAG, "[use cd key exception]" + e.getMessage());
                if (callback != null) {
                    callback.onFailed(1102, "[use cd key exception]" + e.getMessage());
                }
            }
        } else {
            if (callback != null) {
                callback.onFailed(1102, "response is null.");
            }
        }
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFailed(errorCode, errorMsg);
        }
    }
}
