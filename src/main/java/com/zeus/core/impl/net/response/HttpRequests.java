/*
 * Central HTTP entry point for the SDK. init keeps the application context and looks up a network
 * service in a service registry. get and post check connectivity, prepare DNS for the URL, add
 * identification and token headers, and pass the request to that service wrapped in a
 * RetryRequestCallback. The wrapper records every failure, retries once on a backup host when the
 * host cannot be resolved, and on a 401 refreshes the token and resends through
 * TokenRetryCallback. init must run before any request, since doGet and doPost read appContext and
 * netService.
 */
package com.zeus.core.impl.net.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.IService;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.INetRequestService;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.base.net.RequestMethod;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.net.response.dns.DnsManager;
import com.zeus.core.impl.record.ErrorRecorder;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.log.api.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequests {

    static final String TAG = "com.zeus.core.impl.a.j.f";

    /**
     * Set only by init when the registry returns an INetRequestService; while it is null every
     * request fails with -1. TokenRetryCallback also reads it to resend.
     */
    static INetRequestService netService;

    private static Context appContext;

    /**
     * Both header values are built lazily on the first request and then cached for the life of the
     * process; getHeaders reads them as they are, so before any request it puts unset values.
     */
    private static String selfAgent;
    private static String customUa;

    public static void init(Context context) {
        // Keeping the application context rather than the given one avoids holding a short-lived
        // context in a static field.
        appContext = context.getApplicationContext();

        IService service =
                AuthListenerManager.getInstance().getService("net_request_service");
        LogUtils.d(TAG, "[http init] " + service);
        // If the service is missing or of another type, netService keeps whatever value it had
        // before.
        if (service instanceof INetRequestService) {
            netService = (INetRequestService) service;
        }
    }

    /**
     * Returns "" for an empty key or an unconfigured entry, so callers can test the result with
     * isEmpty.
     */
    public static String resolveUrl(String key) {
        return TextUtils.isEmpty(key) ? "" : lookupUrl(key);
    }

    public static String buildUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
            String host = ZeusConfig.getHost();
            return "https://" + (TextUtils.isEmpty(host) ? "sdk-gateway.example" : host) + url;
        }
        return url;
    }

    private static String lookupUrl(String key) {
        String url = ZeusConfig.getEntry(key);
        return !TextUtils.isEmpty(url) ? buildUrl(url) : "";
    }

    public static void get(String url, RequestCallback requestCallback) {
        get(url, (Map<String, String>) null, requestCallback);
    }

    public static void get(String url, Map<String, String> headers, RequestCallback requestCallback) {
        doGet(url, headers, requestCallback);
    }

    public static void post(String url, String body, RequestCallback requestCallback) {
        post(url, body, (Map<String, String>) null, requestCallback);
    }

    public static void post(String url, String body, Map<String, String> headers, RequestCallback requestCallback) {
        doPost(url, body, headers, requestCallback);
    }

    public static void loadBitmap(String url, Callback<Bitmap> callback) {
        // Only schedules ImageLoadTask through runOnMainThread; no connectivity check, headers or
        // retry wrapper apply here.
        ZeusSDK.getInstance().runOnMainThread(new ImageLoadTask(url, callback));
    }

    private static void doGet(String url, Map<String, String> headers, RequestCallback requestCallback) {
        // The connectivity check runs first, so an offline device fails fast with -4 without
        // touching DNS or the service.
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            LogUtils.e(TAG, "[send request error] url=" + url + ",msg=network is not connect");
            if (requestCallback != null) {
                requestCallback.onFailed(-4, "[request failed] network is not connect.");
            }
        } else {
            // DnsManager.prepare runs for every online request, whether or not a net service
            // exists.
            DnsManager.prepare(url);
            if (netService != null) {
                // The retry wrapper keeps this same map, so a token refresh later writes the new
                // token into it before resending.
                Map<String, String> map = addHeaders(url, headers);
                netService.getRequest(url,
                        map,
                        new RetryRequestCallback(RequestMethod.GET, url, map, requestCallback));
            } else {
                LogUtils.e(TAG, "[send request error] not found net service!");
                if (requestCallback != null) {
                    requestCallback.onFailed(-1, "not found net service");
                }
            }
        }
    }

    /**
     * Mirrors doGet, except that the retry wrapper also keeps the body so a resent POST carries
     * the same payload.
     */
    private static void doPost(String url, String body, Map<String, String> headers, RequestCallback requestCallback) {
        if (!NetworkUtils.isNetworkConnected(appContext)) {
            LogUtils.e(TAG, "[send request error] url=" + url + ",msg=network is not connect");
            if (requestCallback != null) {
                requestCallback.onFailed(-4, "[request failed] network is not connect.");
            }
        } else {
            DnsManager.prepare(url);
            if (netService != null) {
                Map<String, String> map = addHeaders(url, headers);
                netService.postRequest(url,
                        body,
                        map,
                        new RetryRequestCallback(RequestMethod.POST, url, body, map, requestCallback));
            } else {
                if (requestCallback != null) {
                    requestCallback.onFailed(-1, "not found net service");
                }
                LogUtils.e(TAG, "[send request error] not found net service!");
            }
        }
    }

    /**
     * Builds a fresh map from the cached agent strings and the current token. Unlike addHeaders,
     * it neither builds missing agent strings nor leaves out the token for any URL, and it takes
     * the context from the SDK instance.
     */
    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Self-Agent", selfAgent);
        headers.put("Custom-UA", customUa);
        String token = LoginManager.getToken(ZeusSDK.getInstance().getContext());
        headers.put("token", token);
        return headers;
    }

    private static Map<String, String> addHeaders(String url, Map<String, String> headers) {
        // A map passed in by the caller is changed in place and reused, so its entries under these
        // keys are overwritten.
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (TextUtils.isEmpty(selfAgent)) {
            selfAgent = buildSelfAgent();
        }
        if (TextUtils.isEmpty(customUa)) {
            customUa = buildCustomUa();
        }
        headers.put("Self-Agent", selfAgent);
        headers.put("Custom-UA", customUa);
        // Requests to the login endpoint go without a token, and a null URL also gets no token
        // header.
        if (url != null && !url.contains("/yunsdk/client/user/login")) {
            String token = LoginManager.getToken(appContext);
            headers.put("token", token);
        }
        return headers;
    }

    private static String buildCustomUa() {
        // Fields are joined with "/" in a fixed order: app key, package name, device UUID, SDK
        // version, pay platform, channel id, app version and publish channel. Every "v" is removed
        // from the SDK version, so "v1.2.3" becomes "1.2.3".
        StringBuilder sb = new StringBuilder("AresSDK");
        sb.append("/").append(ZeusConfig.getAppKey());
        sb.append("/").append(appContext.getPackageName());
        sb.append("/").append(UUIDUtils.getUUID(appContext));
        sb.append("/").append(ZeusSDK.getInstance().getSdkVersionName().replace("v", ""));
        sb.append("/").append(ZeusConfig.getPayPlatform());
        sb.append("/").append(ZeusSDK.getInstance().getChannelId());
        sb.append("/").append(AppUtils.handleVersionName(AppUtils.getAppVersionName(appContext)));
        sb.append("/").append(ZeusConfig.getPublishChannel());
        LogUtils.d(TAG, "[Custom-UA] " + sb.toString());
        return sb.toString();
    }

    private static String buildSelfAgent() {
        // The release number follows "Android" with no separator, giving for example
        // "Android13/<sdk tag>/<manufacturer>/<model>".
        StringBuilder sb = new StringBuilder("Android");
        sb.append(Build.VERSION.RELEASE);
        sb.append("/AresSDK");
        sb.append("/").append(Build.MANUFACTURER);
        sb.append("/").append(Build.MODEL);
        LogUtils.d(TAG, "[Self-Agent] " + sb.toString());
        return sb.toString();
    }

    /**
     * Wraps the caller's callback and holds everything needed to resend the same request. retried
     * allows at most one resend per request, whether it goes to a backup host or follows a token
     * refresh.
     */
    static class RetryRequestCallback implements RequestCallback {

        RequestMethod method;
        String url;
        String body;
        Map<String, String> headers;
        RequestCallback callback;
        /**
         * Set before either kind of resend, so a second failure goes straight to the caller.
         */
        boolean retried;

        public RetryRequestCallback(RequestMethod method, String url, Map<String, String> headers, RequestCallback callback) {
            this(method, url, null, headers, callback);
        }

        public RetryRequestCallback(RequestMethod method, String url, String body, Map<String, String> headers, RequestCallback callback) {
            this.method = method;
            this.url = url;
            this.body = body;
            this.headers = headers;
            this.callback = callback;
        }

        @Override
        public void onSuccess(String result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // Every failure is recorded, including the one that triggers a retry and any failure
            // of the resent request.
            ErrorRecorder.record("url=[" + url + "],code=["
                    + code + "],msg=[" + msg + "]");
            // Matched by substring of the error message, so only failures whose text contains
            // "UnknownHostException" lead to a host switch.
            if (!TextUtils.isEmpty(msg) && msg.contains("UnknownHostException")
                    && !retried) { // unknown host exception with delegate host dns.
                String delegate = DnsManager.getHost(url);
                String backup = DnsManager.getBackupHost(delegate);
                if (!TextUtils.isEmpty(delegate)
                        && !TextUtils.isEmpty(backup)
                        && netService != null) {
                    retried = true;
                    // Replaces every occurrence of the delegate host in the URL. The field itself
                    // is overwritten, so a later failure is recorded with the backup URL.
                    url = url.replace(delegate, backup);
                    if (this.method == RequestMethod.GET) {
                        netService.getRequest(url, headers, this);
                    } else if (this.method == RequestMethod.POST) {
                        netService.postRequest(url, body, headers, this);
                    }
                    // If no delegate or backup host is known, or there is no service, control
                    // falls through and the failure goes to the caller.
                    return;
                }
            } else if (code == 401 && !TextUtils.isEmpty(url)
                    && netService != null
                    && headers != null && !retried) { // token expired.
                // A 401 from the refresh endpoint itself is passed on rather than starting another
                // refresh, which would repeat without end.
                if (url.contains("/refresh?refreshToken=")) {
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                } else {
                    // The refresh result arrives in TokenRetryCallback, which either resends this
                    // request with the new token or reports the original 401 code and message.
                    LoginManager.refreshToken(new TokenRetryCallback(this, code, msg));
                }
                // Both branches return here. A 401 with no headers, URL or service, or one that
                // follows a retry, reaches the final failure call instead.
                return;
            }
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }
}
