/*
 * Client for the SDK's server endpoints, made of static methods. Each method looks up an endpoint
 * URL by key through HttpRequests.resolveUrl, adds query parameters or builds a body, and
 * dispatches with HttpRequests.get or post, wrapping the caller's callback in a response-specific
 * callback object. Many methods first check ZeusSDK.getInstance().isYunbu() and
 * ZeusConfig.isNoVersionGame() and fail early. Failures detected before dispatch call onFailed
 * directly on the calling thread, mostly with -1; the gift-bag and account register/login requests
 * use -5, and the redeem-code request uses -4 for no network. Some paths return without notifying
 * the callback at all.
 */
package com.zeus.core.impl.net.response;

import android.text.TextUtils;

import com.zeus.core.api.base.ContentType;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.CheckOrderCallback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.service.login.entity.RefreshResult;
import com.zeus.core.impl.faq.QuestionCategory;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.log.api.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public final class ServerApi {

    /**
     * Log tag passed to LogUtils by verifyRealName and useRedeemCode; it is assigned once in the
     * static initializer below.
     */
    static final String TAG;

    static {
        TAG = "com.zeus.core.impl.a.j.P";
    }

    //发送请求提交问题
    public static void submitQuestion(String params, RequestCallback callback) {
        // Posts params unchanged as the request body. When isYunbu() is false or the URL does not
        // resolve, the callback fails with -1 before any request is made.
        if (!ZeusSDK.getInstance().isYunbu()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_submit_question");
        if (!TextUtils.isEmpty(url)) {
            HttpRequests.post(url, params, new SubmitQuestionCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }

    //发送请求加载常见问题
    public static void fetchCommonQuestions(Callback<List<QuestionCategory>> callback) {
        // Fetches FAQ categories with a GET carrying only the encoded appKey; the typed callback
        // is wrapped in CommonQuestionCallback.
        if (!ZeusSDK.getInstance().isYunbu()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_common_question");
        if (!TextUtils.isEmpty(url)) {
            try {
                // URLEncoder.encode throws NullPointerException for a null value, and only
                // UnsupportedEncodingException is caught, so getAppKey() must not be null. UTF-8
                // is a charset every Java platform supports, so this catch is not expected to run.
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new CommonQuestionCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "");
        }
    }

    //发送请求加载礼包列表
    public static void loadGiftBagList(String accountId, String roleId, String realmId, RequestCallback callback) {

        // Has no isYunbu() gate, unlike most loaders here. A missing URL fails with -5 and the
        // response goes to DataResultCallback.
        String url = HttpRequests.resolveUrl("load_gift_bag_list");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
                // accountId, roleId and realmId are encoded and appended in this order, so none
                // may be null. For example, roleId "a b" is sent as roleId=a+b.
                url = url + "&accountId=" + URLEncoder.encode(accountId, "UTF-8");
                url = url + "&roleId=" + URLEncoder.encode(roleId, "UTF-8");
                url = url + "&realmId=" + URLEncoder.encode(realmId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpRequests.get(url, new DataResultCallback(callback));
        } else {
            if (null != callback) {
                callback.onFailed(-5, "request gift bag list failed,url is null");
            }
        }
    }

    //发送请求加载邮件消息
    public static void loadGameMessage(RequestCallback callback) {
        // GET with the encoded appKey and channel after the isYunbu() gate.
        if (!ZeusSDK.getInstance().isYunbu()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_game_message");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
                url = url + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
                // The literal test=true flag is appended only when DataCollector.isTestDevice()
                // reports a test device; otherwise the parameter is absent.
                if (DataCollector.isTestDevice()) {
                    url += "&test=true";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpRequests.get(url, new GameMessageCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "");
        }
    }

    //发送请求确认礼包信息
    public static void confirmGiftBag(String magicNum, RequestCallback callback) {
        // Sends magicNum as the single encoded query parameter, handled by MessageResultCallback.
        // A missing URL fails with -5, and a null magicNum makes encode throw.
        String url = HttpRequests.resolveUrl("gift_bag_confirm");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?magicNum=" + URLEncoder.encode(magicNum, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            HttpRequests.get(url, new MessageResultCallback(callback));
        } else {
            if (null != callback) {
                callback.onFailed(-5, "gift bag confirm failed,url is null");
            }
        }
    }

    //发送请求发送手机验证码
    public static void requestPhoneCode(String checksum, Callback<String> callback) {

        // Posts with a null body and the checksum in the query string, using the one-argument
        // URLEncoder.encode, which relies on the platform's default charset. If the URL does not
        // resolve, the method returns without calling callback.
        String url = HttpRequests.resolveUrl("phone_get_code");
        if (!TextUtils.isEmpty(url)) {
            url += "?checksum=" + URLEncoder.encode(checksum);
            HttpRequests.post(url, null, new PhoneCodeCallback(callback));
        }

    }

    //发送请求发送手机验证登录
    public static void phoneLogin(String checksum, Callback<LoginResult> callback) {

        // Same request shape as requestPhoneCode against the phone_login key, with
        // PhoneLoginCallback. An unresolved URL also leaves callback uncalled.
        String url = HttpRequests.resolveUrl("phone_login");
        if (!TextUtils.isEmpty(url)) {
            url += "?checksum=" + URLEncoder.encode(checksum);
            HttpRequests.post(url, null, new PhoneLoginCallback(callback));
        }

    }

    //发送请求用户登录
    public static void userLogin(String checksum, Callback<LoginResult> callback) {

        // Checksum-in-query login post like phoneLogin, differing only in the endpoint key and in
        // using LoginCallback.
        String url = HttpRequests.resolveUrl("user_login");
        if (!TextUtils.isEmpty(url)) {
            url += "?checksum=" + URLEncoder.encode(checksum);
            HttpRequests.post(url, null, new LoginCallback(callback));
        }

    }

    //发送请求刷新登录
    public static void refreshUserToken(String refreshToken, boolean phoneLogin, Callback<RefreshResult> callback) {
        // phoneLogin chooses the endpoint: true resolves phone_user_refresh and false resolves
        // user_refresh. The refresh token travels in the query and the body is null.
        String key = phoneLogin ? "phone_user_refresh" : "user_refresh";
        String url = HttpRequests.resolveUrl(key);
        if (!TextUtils.isEmpty(url)) {
            url += "?refreshToken=" + URLEncoder.encode(refreshToken);
            HttpRequests.post(url, null, new UserRefreshCallback(callback));
        }
    }

    //发送请求检查版本更新
    public static void checkVersionUpdate(RequestCallback callback) {
        // Identifies the installed app to the server after the isYunbu() gate. An unresolved URL
        // fails with -1 and an empty message.
        if (!ZeusSDK.getInstance().isYunbu()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_check_version_update2");
        if (!TextUtils.isEmpty(url)) {
            try {
                // appKey, channel, package name and the signature from AppUtils.getSign are each
                // URL-encoded. The version code is appended as is, after the other four.
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8")
                        + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8")
                        + "&pkgName=" + URLEncoder.encode(ZeusSDK.getInstance().getContext().getPackageName(), "UTF-8")
                        + "&sign=" + URLEncoder.encode(AppUtils.getSign(ZeusSDK.getInstance().getContext()), "UTF-8")
                        + "&versionCode=" + ZeusSDK.getInstance().getAppVersionCode();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new VersionCheckCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "");
        }
    }

    //发送请求加载用户信息
    public static void loadUserPortrait(Callback<com.alibaba.fastjson.JSONObject> callback) {
        // Fails with -1 when isYunbu() is false or isNoVersionGame() is true. The GET carries no
        // query parameters, and an unresolved URL ends the call without notifying callback.
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("load_user_portrait");
        if (!TextUtils.isEmpty(url)) {
            HttpRequests.get(url, new PortraitResponseCallback(callback));
            return;
        }
    }

    /**
     * Has no isYunbu() check. When isNoVersionGame() is true it returns immediately without
     * calling callback, unlike the other gated methods.
     */
    public static void loadPublisherExtraParams(RequestCallback callback) {
        if (ZeusConfig.isNoVersionGame()) {
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_publisher_extra_params");
        if (!TextUtils.isEmpty(url)) {
            try {
                // Prefers the privacy-policy publisher and falls back to the game publisher when
                // it is empty. For example, a privacy publisher of "" and a game publisher of "P"
                // sends publisher=P.
                String publisher = TextUtils.isEmpty(ZeusSDK.getInstance().getPrivacyPolicyPublisher()) ?
                        ZeusSDK.getInstance().getGamePublisher() : ZeusSDK.getInstance().getPrivacyPolicyPublisher();
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
                url = url + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
                url = url + "&publisher=" + URLEncoder.encode(publisher, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new PublisherExtraParamsCallback(callback));
        } else {
            if (null != callback) {
                callback.onFailed(-1, "url is null.");
            }
        }
    }

    /**
     * An empty URL, idNum or realName fails with -1 before anything is built. Otherwise the method
     * posts a JSON body holding appKey, the ID number, idType, a timestamp, certStatus, the name
     * and extra.
     */
    public static void reportRealName(String idNum, int idType, int certStatus, String realName,
                                      String extra, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_real_name_certification_report");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(idNum) || TextUtils.isEmpty(realName)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null or params error.");
            }
            return;
        }

        try {
            // Hyphens are stripped from both strings before sending, so "12-34" becomes "1234".
            idNum = idNum.replace("-", "");
            realName = realName.replace("-", "");
            JSONObject params = new JSONObject();
            params.put("appKey", ZeusSDK.getInstance().getAppKey());
            params.put("", idNum);
            params.put("", idType);
            // Integer division of the millisecond clock gives whole seconds; for example, 12,345
            // ms is sent as 12.
            params.put("", System.currentTimeMillis() / 1000);
            params.put("", certStatus);
            params.put("", realName);
            // A null or empty extra is sent as "" so the field is always present.
            params.put("", TextUtils.isEmpty(extra) ? "" : extra);
            HttpRequests.post(url, params.toString(), new RealNameReportCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires URL, token, name and idNum to be non-empty, else fails with -1. The JSON with
     * appKey, the login user id, token, name and idNum is encrypted by DataEncryptor and posted
     * with a null body.
     */
    public static void verifyRealName(String token, String name, String idNum, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_real_name_certification_verify3");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(token) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null or params error.");
            }
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("appKey", ZeusSDK.getInstance().getAppKey());
            params.put("userId", LoginManager.getLoginUserId());
            params.put("", token);
            params.put("name", name);
            params.put("idNum", idNum);

            String realInfo = DataEncryptor.encrypt(params.toString());
            LogUtils.d(TAG, "[realInfo] " + realInfo);
            // The encrypted string is appended as returned, without URL encoding, and is the only
            // carrier of the verification data.
            url += "?realInfo=" + realInfo;

            HttpRequests.post(url, null, new RealNameCertificationCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an unresolved URL fails early. The GET appends the encoded appKey followed by the
     * encoded certId, so certId must be non-null for encode not to throw.
     */
    public static void queryRealNameCertification(String certId, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_real_name_certification_query");
        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null.");
            }
            return;
        }

        try {
            url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8") +
                    "" + URLEncoder.encode(certId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpRequests.get(url, new RealNameQueryCallback(callback));
    }

    /**
     * An empty URL, empty content or null contentType fails with -1. The raw content is also
     * handed to SensitiveWordCallback together with callback.
     */
    public static void checkSensitiveWords(String content, ContentType contentType, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_sensitive_words_check");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(content) || null == contentType) {
            if (null != callback) {
                callback.onFailed(-1, "url is null or params error.");
            }
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("appKey", ZeusSDK.getInstance().getAppKey());
            params.put("channel", ZeusSDK.getInstance().getChannelName());
            params.put("userId", LoginManager.getLoginUserId());
            // Content is sent as Base64 of its UTF-8 bytes, so non-ASCII text survives inside the
            // JSON string.
            params.put("content", Base64Utils.encode(content.getBytes("UTF-8")));
            params.put("", contentType);
            HttpRequests.post(url, params.toString(), new SensitiveWordCallback(callback, content));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gated on isYunbu() and isNoVersionGame(), then sends the encoded appKey and sdkName, so
     * sdkName must be non-null.
     */
    public static void loadProductIdInfo(String sdkName, RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_product_id_info");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
                url = url + "&sdkName=" + URLEncoder.encode(sdkName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new ProductInfoCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }

    /**
     * Posts the caller's params unchanged as the body. A missing URL or empty params fails with -1
     * before any request.
     */
    public static void cashOut(String params, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_cash_out");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null or req params is null.");
            }
            return;
        }

        HttpRequests.post(url, params, new CashOutCallback(callback));
    }

    /**
     * GET with appKey, channel and then orderId, each encoded. An unresolved URL is the only early
     * failure, so orderId must be non-null.
     */
    public static void queryCashOutOrder(String orderId, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_cash_out_order_query");
        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null.");
            }
            return;
        }

        try {
            url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8")
                    + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8") +
                    "" + URLEncoder.encode(orderId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpRequests.get(url, new CashOutOrderCallback(callback));
    }

    /**
     * Lists records for this appKey and channel with no isYunbu() gate. An unresolved URL fails
     * with -1.
     */
    public static void loadCashOutHistory(RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_cash_out_history");
        if (TextUtils.isEmpty(url)) {
            if (null != callback) {
                callback.onFailed(-1, "url is null.");
            }
            return;
        }

        try {
            url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8")
                    + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpRequests.get(url, new CashOutHistoryCallback(callback));
    }

    /**
     * Gated like loadProductIdInfo, then GETs with the encoded appKey and channel, handled by
     * InitDelayConfigCallback.
     */
    public static void loadInitDelayConfig(RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_init_delay_config");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8")
                        + "&channel=" + URLEncoder.encode(ZeusSDK.getInstance().getChannelName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new InitDelayConfigCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "");
        }
    }

    public static void checkPayResult(String orderNumber, String productId, CheckOrderCallback callback) {

        String url = "";
        // ZeusConfig.getMjbAppKey() picks the endpoint: a non-empty key uses check_pay_result_mjb,
        // and an empty one uses check_pay_result2.
        if (TextUtils.isEmpty(ZeusConfig.getMjbAppKey())) {
            url = HttpRequests.resolveUrl("check_pay_result2");
        } else {
            url = HttpRequests.resolveUrl("check_pay_result_mjb");
        }
        if (!TextUtils.isEmpty(url)) {
            // orderNumber, appKey and productId are appended without URL encoding, and an
            // unresolved URL leaves callback uncalled.
            url = url + "?orderId=" + orderNumber + "&appKey=" + ZeusSDK.getInstance().getAppKey();
            // productId is optional: when it is null or empty the parameter is omitted. For
            // example, order "A1" without a product gives ?orderId=A1&appKey= followed by the key.
            if (!TextUtils.isEmpty(productId)) {
                url = url + "&productId=" + productId;
            }
            HttpRequests.get(url, new OrderQueryCallback(callback));
        }

    }

    /**
     * Posts params as the body after the isYunbu()/isNoVersionGame() gate. Empty params are
     * reported with the same "url is null." message as a missing URL.
     */
    public static void loadTestDeviceInfo(String params, RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_test_device_info");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            HttpRequests.post(url, params, new TestDeviceInfoCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }

    /**
     * GET with the encoded appKey only, after the same gate; a missing URL fails with -1 and an
     * empty message.
     */
    public static void loadCustomEventConfig(RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_load_custom_event_config");
        if (!TextUtils.isEmpty(url)) {
            try {
                url = url + "?appKey=" + URLEncoder.encode(ZeusSDK.getInstance().getAppKey(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpRequests.get(url, new CustomEventConfigCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "");
        }
    }

    /**
     * GET without parameters after the gate. If the URL does not resolve, callback is not called.
     */
    public static void loadCityCode(RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_get_city_code");
        if (!TextUtils.isEmpty(url)) {
            HttpRequests.get(url, new CityCodeCallback(callback));
        }
    }

    /**
     * With no URL or empty params it returns without touching callback; otherwise it posts params
     * as the body to UploadResultCallback.
     */
    public static void uploadPayOrderInfo(String params, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("upload_pay_order_info");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return;
        }

        HttpRequests.post(url, params, new UploadResultCallback(callback));
    }

    /**
     * Checks connectivity first and fails with -4 when NetworkUtils reports no network, logging
     * the reason. Only after that does it resolve the URL, and an unresolved URL leaves callback
     * uncalled.
     */
    public static void useRedeemCode(String code, String channelRoleId, RequestCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(ZeusSDK.getInstance().getContext())) {
            LogUtils.e(TAG, "[use cd key failed] network unavailable");
            if (null != callback) {
                callback.onFailed(-4, "[use cd key failed] network unavailable");
            }
            return;
        }

        // A null or empty role id becomes "", so the query always has an extra= parameter. For
        // example, an empty role id yields &extra=&appKey= followed by the key. Only code is
        // URL-encoded.
        channelRoleId = TextUtils.isEmpty(channelRoleId) ? "" : channelRoleId;
        String url = HttpRequests.resolveUrl("use_redeem_code2");
        if (!TextUtils.isEmpty(url)) {
            url = url + "?code=" + URLEncoder.encode(code);
            url += "&extra=" + channelRoleId;
            url += "&appKey=" + ZeusSDK.getInstance().getAppKey();
            HttpRequests.get(url, new CdKeyUseCallback(callback));
        }
    }

    /**
     * Same gate as loadInitDelayConfig. Both URL and params must be non-empty, else it fails with
     * -1 and "url is null.".
     */
    public static void uploadInitDelayInfo(String params, RequestCallback callback) {
        if (!ZeusSDK.getInstance().isYunbu() || ZeusConfig.isNoVersionGame()) {
            if (null != callback) {
                callback.onFailed(-1, "");
            }
            return;
        }

        String url = HttpRequests.resolveUrl("zeus_upload_init_delay_info");
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(params)) {
            HttpRequests.post(url, params, new InitDelayUploadCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }

    /**
     * Posts params as the body, with the typed callback wrapped in AccountRegisterCallback. An
     * empty URL or body fails with -5.
     */
    public static void accountRegister(String params, Callback<String> callback) {
        String url = HttpRequests.resolveUrl("zeus_account_register");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            if (null != callback) {
                callback.onFailed(-5, "account register failed,url or body is null");
            }
            return;
        }

        HttpRequests.post(url, params, new AccountRegisterCallback(callback));
    }

    /**
     * Same checks and -5 failure as accountRegister, against zeus_account_login with
     * AccountLoginCallback.
     */
    public static void accountLogin(String params, Callback<String> callback) {
        String url = HttpRequests.resolveUrl("zeus_account_login");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            if (null != callback) {
                callback.onFailed(-5, "account login failed,url or body is null");
            }
            return;
        }

        HttpRequests.post(url, params, new AccountLoginCallback(callback));
    }

    /**
     * Sends params twice: URL-encoded as the checksum query parameter and unchanged as the POST
     * body. Only an unresolved URL fails early, with -1.
     */
    public static void destroyAccount(String params, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("zeus_account_destroy");
        if (!TextUtils.isEmpty(url)) {
            url += "?checksum=" + URLEncoder.encode(params);
            HttpRequests.post(url, params, new AccountDestroyCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }

    /**
     * Posts params unchanged as the body without checking them for emptiness. An unresolved URL
     * fails with -1.
     */
    public static void submitPaymentOrder(String params, RequestCallback callback) {
        String url = HttpRequests.resolveUrl("payment_order2");
        if (!TextUtils.isEmpty(url)) {
            HttpRequests.post(url, params, new OrderResponseCallback(callback));
            return;
        }

        if (null != callback) {
            callback.onFailed(-1, "url is null.");
        }
    }


}
