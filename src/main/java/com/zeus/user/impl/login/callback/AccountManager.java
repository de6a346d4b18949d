/*
 * Entry points for login, guest login, account binding, logout, account switching and capability
 * checks, all static and backed by LoginManager, LoginCache and ChannelManager. The three login
 * methods share one pattern: if LoginManager reports an authenticated session and a login config,
 * a UserInfo is built from its cached values and the listener is answered synchronously. Otherwise
 * an asynchronous authenticate call starts with a package callback that forwards to the same
 * listener. Logout clears local login state before any channel logout runs. Capability checks
 * combine whether ChannelManager is loaded, its feature names and SDK parameters.
 */
package com.zeus.user.impl.login.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.login.LoginCache;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.utils.ParamsUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;
import com.zeus.user.api.OnLogoutListener;
import com.zeus.user.api.entity.UserInfo;
import com.zeus.user.impl.channel.ChannelManager;
import com.zeus.user.impl.account.AccountController;

public class AccountManager {

    /**
     * Log tag also used by the callback classes in this package, so their lines share one filter.
     */
    static final String TAG = "com.zeus.user.impl.a.d.e";

    /**
     * Process-wide flag written by setCustomLogin and returned by isCustomLogin; no other method
     * in this class reads it.
     */
    private static boolean customLogin = false;

    /**
     * Unlike login and guestLogin, the cached path also requires a dependable user id; an
     * authenticated session without one still goes to authenticateBindAccount.
     */
    public static void bindAccount(Activity activity, OnLoginListener listener) {
        LogUtils.d(TAG, "[call bindAccount] " + listener);
        LoginResult result = LoginManager.getLoginConfig();
        if (LoginManager.isAuthed() && result != null && LoginManager.isDependableUserId()) {
            // Fields are copied from LoginManager's current state; reading the token needs the SDK
            // context.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(LoginManager.getUserId()));
            userInfo.setUserName(LoginManager.getUserName());
            userInfo.setToken(LoginManager.getToken(ZeusSDK.getInstance().getContext()));
            userInfo.setDependableUserId(LoginManager.isDependableUserId());
            userInfo.setChannelUserId(LoginManager.getChannelUserId());
            userInfo.setHeadImageUrl(LoginManager.getHeadImageUrl());
            LogUtils.d(TAG, "[return bindAccount success] " + userInfo);
            // A null listener is allowed; the result is then only logged.
            if (listener != null) {
                listener.onLoginSuccess(userInfo);
            }
        } else {
            LoginManager.authenticateBindAccount(new BindAccountCallback(listener));
        }
    }

    /**
     * Auth flag and cached logins are cleared before the channel is asked, so the session counts
     * as logged out even if the channel logout then fails.
     */
    public static void logout(OnLogoutListener listener) {
        LoginManager.setAuthed(false);
        Context context = ZeusSDK.getInstance().getContext();
        LoginCache.clearDefaultLogin(context);
        LoginCache.clearThirdLogin(context);
        // Channels without the "logout" feature finish synchronously, with no channel call.
        if (!ChannelManager.getInstance().hasFeature("logout")) {
            if (listener != null) {
                listener.onLogout();
            }
            return;
        }
        ChannelManager.getInstance().logout(new LogoutCallback(listener));
    }

    public static void setCustomLogin(boolean customLogin) {
        LogUtils.d(TAG, "[setIsCustomLogin] " + customLogin);
        AccountManager.customLogin = customLogin;
    }

    /**
     * Uses the same cached-session check as login; with no session it starts authenticateAsGuest,
     * whose failures keep their original code.
     */
    public static void guestLogin(Activity activity, OnLoginListener listener) {
        LogUtils.d(TAG, "[call guest login] " + listener);
        LoginResult result = LoginManager.getLoginConfig();
        if (LoginManager.isAuthed() && result != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(LoginManager.getUserId()));
            userInfo.setUserName(LoginManager.getUserName());
            userInfo.setToken(LoginManager.getToken(ZeusSDK.getInstance().getContext()));
            userInfo.setDependableUserId(LoginManager.isDependableUserId());
            userInfo.setChannelUserId(LoginManager.getChannelUserId());
            userInfo.setHeadImageUrl(LoginManager.getHeadImageUrl());
            LogUtils.d(TAG, "[return guest login success] " + userInfo);
            if (listener != null) {
                listener.onLoginSuccess(userInfo);
            }
        } else {
            LoginManager.authenticateAsGuest(new GuestLoginCallback(listener));
        }
    }

    public static boolean isCustomLogin() {
        LogUtils.d(TAG, "[isCustomLogin] " + customLogin);
        return customLogin;
    }

    /**
     * Returns the cached session when authenticated with a config; otherwise starts
     * authenticateDefault, with LoginCallback relaying the outcome.
     */
    public static void login(Activity activity, OnLoginListener listener) {
        LogUtils.d(TAG, "[call login] " + listener);
        LoginResult result = LoginManager.getLoginConfig();
        if (LoginManager.isAuthed() && result != null) {
            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(String.valueOf(LoginManager.getUserId()));
            userInfo.setUserName(LoginManager.getUserName());
            userInfo.setToken(LoginManager.getToken(ZeusSDK.getInstance().getContext()));
            userInfo.setDependableUserId(LoginManager.isDependableUserId());
            userInfo.setChannelUserId(LoginManager.getChannelUserId());
            userInfo.setHeadImageUrl(LoginManager.getHeadImageUrl());
            LogUtils.d(TAG, "[return login success] " + userInfo);
            if (listener != null) {
                listener.onLoginSuccess(userInfo);
            }
        } else {
            LoginManager.authenticateDefault(new LoginCallback(listener));
        }
    }

    /**
     * False whenever the channel is not loaded. When loaded: not authenticated gives true;
     * authenticated with a config but no dependable user id gives true; authenticated with a
     * dependable user id, or with no config, gives false.
     */
    public static boolean needsLogin() {
        return ChannelManager.getInstance().isLoaded()
            && (!LoginManager.isAuthed() || (
            LoginManager.getLoginConfig() != null
                && !LoginManager.isDependableUserId()));
    }

    /**
     * Two preconditions are checked in order, each failing with code 304 and its own message: the
     * channel must offer "switchAccount", then the session must be authenticated.
     */
    public static void switchAccount(Activity activity, OnLoginListener listener) {
        LogUtils.d(TAG, "[call switchAccount] " + listener);
        if (!isSwitchAccountSupported()) {
            LogUtils.e(TAG, "[return switchAccount failed] 不支持切换账号");
            if (listener != null) {
                listener.onLoginFailed(304, "不支持切换账号");
            }
            return;
        }
        if (!LoginManager.isAuthed()) {
            LogUtils.e(TAG, "[return switchAccount failed] 账号未登录");
            if (listener != null) {
                listener.onLoginFailed(304, "账号未登录");
            }
            return;
        }
        AccountController.showAccountSwitch(activity, false, listener);
    }

    /**
     * Requires both a pending login (needsLogin) and the is_phone_login parameter.
     */
    public static boolean isPhoneLoginSupported() {
        return needsLogin() && isPhoneLogin();
    }

    public static boolean isSupportCustomLogin() {
        boolean support = ChannelManager.getInstance().isLoaded()
            && ChannelManager.getInstance().hasFeature("customLogin");
        LogUtils.d(TAG, "[isSupportCustomLogin] " + support);
        return support;
    }

    /**
     * Before the channel is loaded this returns true; afterwards the "guestLogin" feature decides.
     */
    public static boolean isGuestLoginAllowed() {
        return !ChannelManager.getInstance().isLoaded()
            || ChannelManager
                .getInstance().hasFeature("guestLogin");
    }

    public static boolean isPhoneLogin() {
        return ParamsUtils.getBoolean("is_phone_login");
    }

    public static boolean isSwitchAccountSupported() {
        return ChannelManager.getInstance().isLoaded()
            && ChannelManager.getInstance().hasFeature("switchAccount");
    }

    /**
     * Any non-empty WX_APP_ID counts as available; a null or empty value gives false.
     */
    public static boolean isWxLoginAvailable() {
        String wxAppId = ParamsUtils.getString("WX_APP_ID");
        return !TextUtils.isEmpty(wxAppId);
    }
}
