/*
 * Gives plug-ins the gateway host and URL building, and wraps their callbacks in DataCallback,
 * which reads the gateway's JSON envelope before the plug-in sees it. Transport failures pass
 * through with their own codes. Envelope problems are reported as -2, and answers that cannot be
 * parsed as -1.
 */
package com.zeus.core.impl.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.log.api.LogUtils;

import java.util.Map;

/**
 * Gateway access for plug-ins (the pay SDK): the same transport as ServerApi (HttpRequests), and
 * the "2" requests unwrap the {success, message, data} answer, handing on data on success and
 * the message as a failure otherwise.
 */
public class RequestProxy {

    private static final String TAG = "com.zeus.core.impl.proxy.RequestProxy";

    public static String getHost() {
        return ZeusConfig.getHost();
    }

    /**
     * A path becomes https://host + path; a full URL stays as it is.
     */
    public static String fixUrl(String url) {
        return HttpRequests.buildUrl(url);
    }

    /**
     * The plug-in's callback may be null; in that case DataCallback drops every result.
     */
    public static void sendPostRequest2(String url, String body, Map<String, String> headers, RequestCallback callback) {
        HttpRequests.post(url, body, headers, new DataCallback(callback));
    }

    public static void sendGetRequest2(String url, Map<String, String> headers, RequestCallback callback) {
        HttpRequests.get(url, headers, new DataCallback(callback));
    }

    /**
     * Adapter between the transport callback and the plug-in callback. Its only state is the
     * wrapped callback.
     */
    static class DataCallback implements RequestCallback {

        final RequestCallback callback;

        DataCallback(RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            if (callback == null) {
                return;
            }
            try {
                JSONObject answer = JSON.parseObject(result);
                // Boolean.TRUE.equals treats a missing or null success field as a failure.
                if (answer != null && Boolean.TRUE.equals(answer.getBoolean("success"))) {
                    String data = answer.getString("data");
                    // An empty or absent data string counts as a failure even when success is
                    // true. For example, {"success":true} gives onFailed(-2, "data is null.").
                    if (!TextUtils.isEmpty(data)) {
                        callback.onSuccess(data);
                    } else {
                        callback.onFailed(-2, "data is null.");
                    }
                } else {
                    // The message passed on may itself be null when the answer carries none.
                    callback.onFailed(-2, answer == null ? "response is null." : answer.getString("message"));
                }
            } catch (Exception e) {
                // A body that fastjson cannot parse as a JSON object, such as plain text, ends up
                // here and is reported as -1.
                LogUtils.e(TAG, "[parse answer] " + result, e);
                callback.onFailed(-1, "data error.");
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // Transport failures keep their HTTP status, or -1, unchanged.
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }
}
