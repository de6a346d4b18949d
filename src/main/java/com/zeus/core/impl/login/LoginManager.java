/*
 * Drives user authentication through static state and static methods. authenticate checks network
 * and privacy consent and records the caller's callback. It then either refreshes a cached token
 * through refreshAndLogin or picks a phone, guest, channel or switch-account flow through
 * routeLogin. applyLoginConfig records a successful result in static fields and LoginCache, runs
 * the post-auth loading in notifyAuthSuccess and posts the user info to the main thread;
 * handleLoginFailure clears state and reports errors. The loginInProgress flag blocks overlapping
 * logins, and the getters refill empty identifier fields from loginInfo on demand.
 */
package com.zeus.core.impl.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.analytics.impl.dispatch.initdelay.InitDelayManager;
import com.zeus.analytics.impl.ifc.entity.LoginEvent;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ActivityLifecycleManager;
import com.zeus.core.impl.ZeusEventManager;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.base.net.RequestCallback;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.testdevice.DataCollector;
import com.zeus.core.impl.location.LocationCityManager;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.module.session.SessionManager;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.NetworkUtils;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.pay.impl.order.PayManager;
import com.zeus.pay.impl.security.PriceSecurityChecker;
import com.zeus.policy.impl.privacy.PrivacyPolicyManager;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.UserDebugHelper;
import com.zeus.user.impl.ifc.entity.ChannelUserInfo;
import com.zeus.user.impl.channel.ChannelManager;
import com.zeus.user.impl.login.callback.AccountManager;
import com.zeus.user.impl.phonelogin.PhoneLoginDialog;
import com.zeus.user.impl.module.session.UserSessionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    static final String logTag = "com.zeus.core.impl.a.b.t";
    /**
     * Set by applyLoginConfig and setAuthed, cleared by handleLoginFailure; read through isAuthed,
     * which logs on every read.
     */
    private static boolean authed;
    static boolean dependableUserId;
    static String token;

    /**
     * Set by authenticate, thirdPartyLogin and loginAsGuest, and cleared by applyLoginConfig and
     * handleLoginFailure; while it is true, authenticate and thirdPartyLogin return without
     * calling their callback.
     */
    static boolean loginInProgress;
    static boolean loginStarted;
    static boolean activityLoginStarted;
    /**
     * Holds the last non-null callback passed to authenticate or thirdPartyLogin; a null argument
     * keeps the previous one.
     */
    static Callback<UserInfo> authCallback;
    // 是否游客登录
    static boolean guestAuth;
    // 是否绑定账号
    static boolean bindAccount;
    // 是否切换账号
    static boolean switchAccount;

    /**
     * Last successful result; the getters below fall back to it when their own field is zero or
     * empty.
     */
    static LoginResult loginInfo;

    /**
     * Filled by applyLoginConfig; a value of zero or an empty string means "not yet known" to the
     * getters.
     */
    private static long loginUserId;
    private static long userId;
    private static String channelUserId = "";
    private static String headImageUrl = "";
    private static String userName;
    /**
     * Returned by getChannelUserId in preference to channelUserId, but only when it is non-empty
     * and both the pay platform and the game name equal the empty string.
     */
    static String cachedChannelUserId = "";

    /**
     * 认证成功流程处理
     */
    private static void notifyAuthSuccess() {
        // Order matters: auth listeners are notified and configuration loads start before the
        // event-2 notification, and the three permissions are removed before requestPermission
        // runs with RealNameGate as its handler.
        AuthListenerManager.getInstance().onAuthSuccess();
        LocationCityManager.refreshCityCode(); // 刷新位置信息

        SessionManager.clearSession();//清除Session的值

        PayManager.getInstance().loadProductIdInfo();
        PriceSecurityChecker.loadProductIds();
        // 获取自定义事件配置列表
        AnalyticsManager.getInstance().loadCustomEventConfig();
        InitDelayManager.loadConfigFromServer();
        //数据采集
        DataCollector.requestTestDeviceInfo();

        ZeusEventManager.getInstance().onEvent(2, "auth success");

        ZeusSDK.getInstance().removePermission("android.permission.WRITE_EXTERNAL_STORAGE");
        ZeusSDK.getInstance().removePermission("android.permission.READ_EXTERNAL_STORAGE");
        ZeusSDK.getInstance().removePermission("android.permission.READ_PHONE_STATE");
        //请求权限
        ZeusSDK.getInstance().requestPermission(ZeusPlatform.getInstance().getActivity(), new RealNameGate());
    }

    /**
     * 渠道账号登录
     */
    static void loginWithChannelAccount() {
        LogUtils.d(logTag, "[开始渠道账号登录...] ");
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("channel_login");
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);
        // The channel's answer arrives in ChannelLoginListener, not here.
        ChannelManager.getInstance().login(new ChannelLoginListener());
    }

    static void notifyLoginFailure(int errCode, String errMsg) {
        handleLoginFailure(errCode, errMsg);
    }

    private static void handleLoginFailure(int errCode, String errMsg) {
        // Clearing both flags lets a later authenticate call start a new login instead of
        // returning early.
        authed = false;
        loginInProgress = false;
        resetIndulgence();//重置防沉迷
        // The failure callback is queued to the main thread before the analytics event is posted,
        // so the caller may be told before the event is sent.
        ZeusSDK.getInstance().runOnMainThread(new FailureCallbackTask(errCode, errMsg));
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("login_failed");
        // If building the JSON throws, json stays null and the event is posted with a null detail;
        // for example, code -4 with msg "" gives {"code":-4,"msg":""}.
        String json = null;
        try {
            JSONObject error = new JSONObject();
            error.put("code", errCode);
            error.put("msg", errMsg);
            json = error.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        loginEvent.setDetail(json);
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);
    }

    /**
     * 账户切换
     */
    private static void switchAccountLogin() {
        LogUtils.d(logTag, "[开始切换账号...] ");
        ChannelManager.getInstance().switchAccount(new SwitchAccountListener());
    }

    /**
     * 在主线程执行登录流程
     */
    private static void runLoginFlowOnMainThread() {
        ZeusSDK.getInstance().runOnMainThread(new PhoneLoginLauncher());
    }

    /**
     * 显示手机登录框
     */
    private static void showPhoneLogin(final Activity activity, long userId) {
        LogUtils.d(logTag, "[开始手机号码登录...] ");
        AnalyticsManager.getInstance().postRecordEvent("phone_login_show");
        // The dialog takes the bind and switch flags stored by the most recent authenticate call.
        PhoneLoginDialog phoneLoginDialog = new PhoneLoginDialog(activity, userId, bindAccount,
                switchAccount);
        phoneLoginDialog.setListener(new PhoneLoginCallback(activity));
        phoneLoginDialog.show();
    }

    public static void startPhoneLogin(Activity activity) {
        activityLoginStarted = true;
        // id stays 0 unless binding while the cached auth type is not PHONE; in that case the
        // cached user id is passed to the dialog.
        long id = 0;
        if (bindAccount && !AuthType.PHONE.equals(LoginCache.getAuthType(ZeusSDK.getInstance().getContext())))
            id = LoginCache.getUserId();
        showPhoneLogin(activity, id);
    }

    /**
     * 处理登录成功
     */
    public static void applyLoginConfig(LoginResult result, boolean bDependableUserId) {
        Context context = ZeusSDK.getInstance().getContext();
        // 处理登录信息
        authed = true;
        loginInProgress = false;
        loginInfo = result;
        dependableUserId = bDependableUserId;
        token = result.getToken();

        // Null ids become 0 and null strings become "", so the getters treat them as unknown and
        // retry from loginInfo.
        loginUserId = result.getLoginUserId() != null ? result.getLoginUserId() : 0;
        if (result.getAccount() != null) {
            userId = result.getAccount().getUserId() != null ? result.getAccount().getUserId() : 0;
            channelUserId = result.getAccount().getChannelUserId() != null ? result
                    .getAccount().getChannelUserId() : "";
            headImageUrl = result.getAccount().getHeadImageUrl() != null ? result
                    .getAccount().getHeadImageUrl() : "";
        } else {
            // Without an account object, userId falls back to the login user id.
            userId = loginUserId;
            channelUserId = "";
            headImageUrl = "";
        }

        // Prefers the user name and falls back to the display name, which may itself be null.
        userName = !TextUtils.isEmpty(result.getUserName()) ? result
                .getUserName() : result.getDisplayName();

        //保存登录数据
        if (bDependableUserId) {
            LoginCache.saveThirdLoginResult(context, result);
            LoginCache.clearDefaultLogin(context);
        } else {
            LoginCache.saveDefaultLoginResult(context, result);
            LoginCache.clearThirdLogin(context);
        }

        // 处理登录成功
        notifyAuthSuccess();

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(String.valueOf(userId));

        userInfo.setUserName(userName);
        userInfo.setToken(token);
        userInfo.setDependableUserId(dependableUserId);
        // Can return cachedChannelUserId instead of the value just set above; see
        // getChannelUserId.
        String chaelUserId = getChannelUserId();

        userInfo.setChannelUserId(chaelUserId);
        userInfo.setHeadImageUrl(headImageUrl);

        ZeusSDK.getInstance().runOnMainThread(new SuccessCallbackTask(userInfo));

        //登录成功数据
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId(String.valueOf(loginUserId));
        loginEvent.setEvent("login_success");

        try {
            // The detail is UTF-8 bytes, then Base64, then DataEncryptor. Any exception, including
            // a null detail, leaves the detail unset, but the event is still posted.
            loginEvent.setDetail(DataEncryptor.encrypt(Base64Utils.encode(result.getDetail().getBytes("UTF-8"))));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsManager.getInstance().postLoginEvent(loginEvent);
        // 处理用户session
        UserSessionManager.onLoggedIn();
    }

    /**
     * 刷新 refreshToken
     */
    public static void refreshToken(RequestCallback requestCallback) {
        Context context = ZeusSDK.getInstance().getContext();
        String refreshToken = LoginCache.getRefreshToken(context);
        // Fails with -1 if any one is missing: a cached refresh token, the authed flag, or
        // loginInfo. A null requestCallback makes the failure silent.
        if (TextUtils.isEmpty(refreshToken) || !isAuthed() || loginInfo == null) {
            if (requestCallback != null) {
                requestCallback.onFailed(-1, "is not login");
            }
        } else {
            LogUtils.d(logTag, "");
            //记录刷新refreshToken事件
            LoginEvent loginEvent = new LoginEvent();
            loginEvent.setUserId("");
            loginEvent.setEvent("refresh_token");
            AnalyticsManager.getInstance().postLoginEvent(loginEvent);
            // The boolean is true only when the cached auth type is PHONE; RefreshRequestCallback
            // receives the caller's callback.
            ServerApi.refreshUserToken(refreshToken,
                    AuthType.PHONE.equals(
                            LoginCache.getAuthType(context)),
                    new RefreshRequestCallback(context, requestCallback));
        }
    }

    public static String getToken(Context context) {
        // The in-memory token wins; the cached token is used only when the field is null or empty.
        if (!TextUtils.isEmpty(token))
            return token;
        return LoginHelper.getCachedToken(context);
    }

    /**
     * 第三方账号登录
     */
    public static void thirdPartyLogin(ChannelUserInfo userInfo, Callback<UserInfo> callback) {
        // Returns without calling the callback when a login is already running or userInfo is
        // null.
        if (loginInProgress || userInfo == null) {
            return;
        }
        loginInProgress = true;
        if (callback != null) {
            authCallback = callback;
        }
        loginWithThirdParty(userInfo);
    }

    /**
     * 登录认证 游客登录、切换账号、绑定账号
     *
     * @param guestAuth 是否是游客登录
     * @param bindAcc   是否是绑定账号
     * @param swithAcc  是否是切换账号
     */
    public static void authenticate(boolean guestAuth, boolean bindAcc, boolean swithAcc, Callback<UserInfo> callback) {
        LogUtils.d(logTag, "[auth] guestAuth=" + guestAuth + ",bindAccount=" + bindAcc + ",switchAccount=" + swithAcc);
        // The flags are stored before any check, so even a call that fails on network or consent
        // overwrites the mode used by later routing and by the phone dialog.
        LoginManager.guestAuth = guestAuth;
        LoginManager.bindAccount = bindAcc;
        LoginManager.switchAccount = swithAcc;
        int statusCode;
        String statusMessage;
        Context context = ZeusSDK.getInstance().getContext();
        //网络是否可用
        if (!NetworkUtils.isNetworkAvailable(context) || !NetworkUtils.isNetworkConnected(context)) {
            statusCode = -4;
            statusMessage = "";
            UserDebugHelper.recordDebugInfo(statusMessage);
            if (callback != null) {
                callback.onFailed(statusCode, statusMessage);
            }
            return;
        }
        //是否同意隐私政策
        if (!PrivacyPolicyManager.isAgreed()) {
            statusCode = -6;
            statusMessage = "";
            UserDebugHelper.recordDebugInfo(statusMessage);
            if (callback != null) {
                callback.onFailed(statusCode, statusMessage);
            }
            return;
        }
        if (callback != null) {
            authCallback = callback;
        }
        // 是否允许游客登录
        if (guestAuth && !AccountManager.isGuestLoginAllowed()) {
            if (callback != null) {
                callback.onFailed(303, "guest login is not allowed");
            }
            return;
        }
        //表示是否正在登录中
        if (loginInProgress) {
            return;
        }
        loginInProgress = true;
        //记录登录事件
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("login");
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);
        //渠道是否存在
        boolean theChannelExists = ChannelManager.getInstance().isLoaded() &&
                (AccountManager.isPhoneLogin() || AccountManager.isWxLoginAvailable());
        // 获取缓存的登录信息
        boolean isThirdLogin = true;
        // The third-party slot is preferred, and isThirdLogin records which slot supplied the
        // result.
        LoginResult cachedLoginResult = LoginCache.getThirdLoginResult(context);
        if (cachedLoginResult == null) {
            //第三方账号缓存为null 则使用第一方账号登录缓存
            cachedLoginResult = LoginCache.getDefaultLoginResult(context);
            isThirdLogin = false;
        }
        String refreshToken = LoginCache.getRefreshToken(context);
        //如果 结果 不为null 并且 刷新token存在
        //并且 不是绑定账号或者登录结果是第三方 并且 也不是切换账号 并且
        //如果 不是渠道账号 或者 游客登录 或者 存在渠道 或者 pay平台是 chaos
        if (cachedLoginResult != null && !TextUtils.isEmpty(refreshToken)
                && (!bindAcc || isThirdLogin) && !swithAcc
                && (!ChannelManager.getInstance().isLoaded() || guestAuth
                || theChannelExists
                || "chaos".equals(PayManager.getInstance().getPayPlatform2()))) {
            refreshAndLogin(refreshToken, cachedLoginResult, isThirdLogin, theChannelExists);
            return;
        }
        // 登录路由
        routeLogin(guestAuth, theChannelExists, switchAccount);
    }

    public static void authenticateDefault(Callback<UserInfo> callback) {
        authenticate(false, false, false, callback);
    }

    public static void authenticateBindAccount(Callback<UserInfo> callback) {
        authenticate(false, true, false, callback);
    }

    public static void authenticateSwitchAccount(Callback<UserInfo> callback) {
        authenticate(false, false, true, callback);
    }

    public static void authenticateAsGuest(Callback<UserInfo> callback) {
        authenticate(true, false, false, callback);
    }

    public static void setAuthed(boolean isAuth) {
        LogUtils.d(logTag, "[setAuth] " + isAuth);
        authed = isAuth;
    }

    /**
     * 处理登录
     */
    static void runLoginFlow() {
        runLoginFlowOnMainThread();
    }

    /**
     * 游客登录
     */
    public static void loginAsGuest() {
        LogUtils.d(logTag, "[开始游客登录...] ");
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("auto_login");
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);

        // Sets the flag itself because handleAuthError can call this outside authenticate.
        loginInProgress = true;
        LoginHelper.guestLogin(ZeusSDK.getInstance().getContext(), new GuestLoginCallback());
    }

    public static void tryDefaultAuthOnStart() {
        // Runs only in the main process, after consent, and only while not authed.
        if (!isAuthed() && PrivacyPolicyManager.isAgreed() && AppUtils.isMainProcess(ZeusSDK.getInstance().getContext())) {
            authenticateOfflineDefault();
        }
    }

    public static void authenticateOfflineDefault() {
        // Returns for non-offline games, and for custom login when no login result is cached.
        if (!ZeusSDK.getInstance().isOfflineGame() || (AccountManager.isCustomLogin() && LoginCache.getLoginResult(ZeusSDK.getInstance().getContext()) == null)) {
            return;
        }
        LogUtils.d(logTag, "[defaultAuth] ");
        if (!isAuthed()) {
            authenticateDefault(null);
        }
    }

    public static long getUserId() {
        // If an account exists but its id is null, userId stays 0 and does not fall back to the
        // login user id. A 0 result is looked up again on the next call.
        if (userId <= 0 && loginInfo != null && loginInfo.getAccount() != null) {
            userId = loginInfo.getAccount().getUserId() != null ? loginInfo.getAccount().getUserId() : 0;
        } else if (userId <= 0) {
            userId = getLoginUserId();
        }
        return userId;
    }

    public static LoginResult getLoginConfig() {
        return loginInfo;
    }

    public static String getChannelUserId() {
        // Both SDK values must equal the empty string for the cached id to be used.
        if (!TextUtils.isEmpty(cachedChannelUserId) && "".equals(ZeusSDK.getInstance().getPayPlatform()) && "".equals(ZeusSDK.getInstance().getGameName()))
            return cachedChannelUserId;
        if (TextUtils.isEmpty(channelUserId) && loginInfo != null && loginInfo.getAccount() != null) {
            channelUserId = loginInfo.getAccount().getChannelUserId() != null ? loginInfo.getAccount().getChannelUserId() : "";

        }
        return channelUserId;
    }

    public static String getHeadImageUrl() {
        if (TextUtils.isEmpty(headImageUrl) && loginInfo != null && loginInfo.getAccount() != null) {
            headImageUrl = loginInfo.getAccount().getHeadImageUrl() != null ? loginInfo.getAccount().getHeadImageUrl() : "";
        }
        return headImageUrl;
    }

    public static long getLoginUserId() {
        if (loginUserId <= 0 && loginInfo != null) {
            loginUserId = loginInfo.getLoginUserId() != null ? loginInfo.getLoginUserId() : 0;
        }
        return loginUserId;
    }

    public static String getUserName() {
        if (TextUtils.isEmpty(userName) && loginInfo != null) {
            userName = !TextUtils.isEmpty(loginInfo.getUserName()) ? loginInfo.getUserName() : loginInfo.getDisplayName();
        }
        return userName;
    }

    public static void registerActivityListener() {
        ActivityLifecycleManager.getInstance().addActivityLifecycleListener(new LoginLifecycleListener());
    }

    public static boolean isAuthed() {
        LogUtils.d(logTag, "[isAuth] " + authed);
        return authed;
    }

    public static boolean isDependableUserId() {
        LogUtils.d(logTag, "[isDependableUserId] " + dependableUserId);
        return dependableUserId;
    }

    private static void resetIndulgence() {
        IndulgenceManager.start();
    }

    /**
     * 认证错误
     */
    static void handleAuthError(int code, String msg, String debugInfo) {
        // An offline game that supports auto-auth and is not yet authed retries as a guest instead
        // of failing; the debug info is recorded only on the failure path.
        if (ZeusSDK.getInstance().isOfflineGame() && ZeusSDK.getInstance().isSupportAutoAuth() && !isAuthed()) {
            loginAsGuest();
        } else {
            UserDebugHelper.recordDebugInfo(debugInfo);
            handleLoginFailure(code, msg);
        }
    }

    /**
     * 三方登录
     */
    static void loginWithThirdParty(ChannelUserInfo userInfo) {
        LogUtils.d(logTag, "[开始第三方账号登录认证...] ");

        LoginEvent loginEvent = new LoginEvent();
        // Unlike the other events, this one carries the channel user id rather than "".
        loginEvent.setUserId(userInfo.getChannelUserId());
        loginEvent.setEvent("third_login");
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);

        LoginHelper.channelLogin(ZeusSDK.getInstance().getContext(), userInfo.getChannelUserId(),
                userInfo.getChannelUserName(), userInfo.getChannelExtraInfo(), new ThirdLoginCallback(userInfo));
    }

    /**
     * 刷新 token
     */
    static void refreshAndLogin(String refreshToken, LoginResult loginResult, boolean isThirdLogin, boolean theChannelExists) {
        LogUtils.d(logTag, "");
        //记录刷新refreshToken事件
        LoginEvent loginEvent = new LoginEvent();
        loginEvent.setUserId("");
        loginEvent.setEvent("refresh_token");
        AnalyticsManager.getInstance().postLoginEvent(loginEvent);
        // RefreshTokenCallback carries the cached result, which slot it came from, and the channel
        // flag for handling the refresh outcome.
        ServerApi.refreshUserToken(refreshToken,
                AuthType.PHONE.equals(LoginCache.getAuthType(ZeusSDK.getInstance().getContext())),
                new RefreshTokenCallback(loginResult, isThirdLogin, theChannelExists));
    }

    /**
     * 登录路由
     *
     * @param guestAuth        是否是游客登录
     * @param theChannelExists 渠道是否存在
     * @param switchAccount    是否切换账号
     */
    static void routeLogin(boolean guestAuth, boolean theChannelExists, boolean switchAccount) {
        LogUtils.d(logTag, "");
        // 绑定账号且为手机或微信登录时走登录处理；渠道不可用或游客登录时走游客登录；
        // 存在渠道时走登录处理；否则走切换账号或渠道登录
        if (bindAccount && (AccountManager.isPhoneLogin() || AccountManager.isWxLoginAvailable())) {
            runLoginFlowOnMainThread();
        } else if (!ChannelManager.getInstance().isLoaded() || guestAuth) {
            loginAsGuest();
        } else if (theChannelExists) {
            runLoginFlowOnMainThread();
        } else if (switchAccount) {
            switchAccountLogin();
        } else {
            loginWithChannelAccount();
        }

    }
}
