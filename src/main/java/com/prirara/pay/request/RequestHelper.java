/*
 * Thin static layer over RequestProxy, which resolves hosts and paths and sends the requests. The
 * short forms send no extra headers (null). GET callbacks are wrapped in StringCallbackAdapter and
 * POST callbacks in StringCallbackForwarder, and both only pass results on.
 */
package com.prirara.pay.request;

import com.prirara.pay.callback.StringCallback;
import com.zeus.core.impl.proxy.RequestProxy;

import java.util.Map;

public class RequestHelper {

    public static String getHost() {
        return RequestProxy.getHost();
    }

    public static String fixUrl(String url) {
        return RequestProxy.fixUrl(url);
    }

    public static void getRequest(String url, StringCallback callback) {
        getRequestWithParams(url, null, callback);
    }

    public static void postRequest(String url, String content, StringCallback callback) {
        postRequestWithParams(url, content, null, callback);
    }

    public static void postRequestWithParams(String url, String content, Map<String, String> headers, StringCallback callback) {
        RequestProxy.sendPostRequest2(url, content, headers, new StringCallbackForwarder(callback));
    }

    public static void getRequestWithParams(String url, Map<String, String> headers, StringCallback callback) {
        RequestProxy.sendGetRequest2(url, headers, new StringCallbackAdapter(callback));
    }
}
