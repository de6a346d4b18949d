/*
 * Holds the static entry points for two account flows, deleting the signed-in account and
 * switching to another one, plus the state those flows share. Deletion starts at
 * showAccountDestroy, which posts AccountDestroyShowRunnable to the main thread. That dialog's
 * second confirm calls sendAccountDestroy, which builds an encrypted request and hands the reply
 * to DestroyRequestCallback. Switching starts at showAccountSwitch, which either shows
 * AccountSwitchDialog or calls startSwitchAccount at once. SwitchAccountCallback later reads
 * loginListener, restartAfterSwitch and switchUserListener from here. Because that state is
 * static, a second switch started before the first reports overwrites restartAfterSwitch and any
 * non-null listener.
 */
package com.zeus.user.impl.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zeus.analytics.impl.dispatch.AnalyticsManager;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.crypto.DataEncryptor;
import com.zeus.core.impl.login.LoginCache;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.core.impl.service.login.entity.AuthType;
import com.zeus.core.impl.service.login.entity.LoginData;
import com.zeus.core.impl.service.login.entity.LoginResult;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.ui.dialog.LoadingDialog;
import com.zeus.core.impl.utils.NumberUtils;
import com.zeus.core.impl.utils.UUIDUtils;
import com.zeus.log.api.LogUtils;
import com.zeus.user.api.OnLoginListener;

public class AccountController {

    /**
     * Log tag that SwitchAccountCallback also uses for its own log lines.
     */
    static final String TAG = "com.zeus.user.impl.a.a.m";

    /**
     * Receives the result of one switch; SwitchAccountCallback clears it after reporting, so each
     * listener hears at most one outcome.
     */
    static OnLoginListener loginListener;
    /**
     * Overwritten on every showAccountSwitch call and read only when a switch lands on a different
     * user.
     */
    static boolean restartAfterSwitch;
    /**
     * The game's listener given to ZeusPlatform.init; it hears every change of account.
     */
    static OnZeusInitListener switchUserListener;

    public static void setSwitchUserListener(OnZeusInitListener listener) {
        switchUserListener = listener;
    }

    /**
     * 账号注销
     */
    public static void sendAccountDestroy(Activity activity) {
        final Context context = ZeusSDK.getInstance().getContext();
        // When not logged in the method returns before the loading dialog is created, so nothing
        // visible happens.
        if (!LoginManager.isAuthed()) {
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(activity, "正在注销...");
        loadingDialog.show();
        // Maps the cached sign-in kind to the server's type code: PHONE is 1, AUTO 2, THIRD 3; any
        // other kind leaves type null, which later blocks the request.
        final AuthType authType = LoginCache.getAuthType(context);
        final String type;
        if (authType == AuthType.PHONE) {
            type = "1";
        } else if (authType == AuthType.AUTO) {
            type = "2";
        } else if (authType == AuthType.THIRD) {
            type = "3";
        } else {
            type = null;
        }
        // Only AUTO and THIRD read cached login data; for PHONE loginData stays null, so the
        // device id falls back to UUIDUtils and thirdPlat to the pay platform.
        LoginData loginData = null;
        if (authType == AuthType.AUTO) {
            loginData = LoginCache.getDefaultLoginData(context);
        } else if (authType == AuthType.THIRD) {
            loginData = LoginCache.getThirdLoginData(context);
        }
        final String deviceId;
        if (loginData == null || TextUtils.isEmpty(loginData.getDeviceId())) {
            deviceId = UUIDUtils.getUUID(context);
        } else {
            deviceId = loginData.getDeviceId();
        }
        // String.valueOf of the numeric id is never empty, so of the three checks below only type
        // and deviceId can stop the request.
        final String userId = String.valueOf(LoginManager.getUserId());
        final LoginResult loginConfig = LoginManager.getLoginConfig();
        final String thirdId = LoginManager.getChannelUserId();
        final String thirdPlat;
        if (loginData != null && !TextUtils.isEmpty(loginData.getThirdPlat())) {
            thirdPlat = loginData.getThirdPlat();
        } else {
            final String payPlatform = ZeusConfig.getPayPlatform();
            thirdPlat = "huaweihms".equals(payPlatform) ? "huawei" : payPlatform;
        }
        final String phoneNumber;
        // Phone number order: the stored phone number first, else the account name if it is all
        // digits and exactly 11 long, else an empty string; a 10-digit name or one with letters
        // gives the empty string.
        if (loginConfig != null) {
            if (!TextUtils.isEmpty(loginConfig.getPhoneNumber())) {
                phoneNumber = loginConfig.getPhoneNumber();
            } else if (!TextUtils.isEmpty(loginConfig.getAccountName()) && NumberUtils.isNumber(loginConfig.getAccountName()) && loginConfig.getAccountName().length() == 11) {
                phoneNumber = loginConfig.getAccountName();
            } else {
                phoneNumber = "";
            }
        } else {
            phoneNumber = "";
        }

        // When a required field is empty no request is sent, and the loading dialog shown above
        // is dismissed.
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(userId)) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appKey", ZeusSDK.getInstance().getAppKey());
            jsonObject.put("type", type);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("userId", userId);
            jsonObject.put("thirdId", thirdId);
            jsonObject.put("thirdPlat", thirdPlat);
            jsonObject.put("phoneNumber", phoneNumber);
            LogUtils.d(TAG, "[account destroy] " + jsonObject);
            // The whole JSON payload is encrypted and sent as the checksum argument; the loading
            // dialog is dismissed later by DestroySuccessRunnable or DestroyFailedRunnable.
            final String checksum = DataEncryptor.encrypt(jsonObject.toString());
            LogUtils.d(TAG, "[account destroy checksum] " + checksum);
            AnalyticsManager.getInstance().postRecordEvent("account_destroy_request");
            ServerApi.destroyAccount(checksum, new DestroyRequestCallback(context, loadingDialog, activity));
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示账号切换
     */
    public static void showAccountSwitch(Activity activity, boolean restart, OnLoginListener listener) {
        LogUtils.d(TAG, "[showAccountSwitch] ");

        // A null listener keeps whatever listener an earlier call left in place.
        if (listener != null) {
            loginListener = listener;
        }
        restartAfterSwitch = restart;

        // Falls back to the platform's current activity; if both are null nothing is shown, though
        // the listener and flag above are already stored.
        Activity currentActivity = activity != null ? activity : ZeusPlatform.getInstance().getActivity();
        if (currentActivity != null) {
            // AUTO sign-ins get a confirmation dialog first; any other kind goes straight to the
            // switch.
            if (LoginCache.getAuthType(currentActivity) == AuthType.AUTO) {
                new AccountSwitchDialog(currentActivity).show();
            } else {
                startSwitchAccount(currentActivity);
            }
        }
    }

    public static void startSwitchAccount(Activity activity) {
        // The id before switching is captured so SwitchAccountCallback can tell whether the
        // account really changed.
        long userId = LoginManager.getUserId();
        LogUtils.d(TAG, "[start switch account] " + userId);

        LoginManager.authenticateSwitchAccount(new SwitchAccountCallback(userId, activity));
    }

    /**
     * 账号注销
     */
    public static void showAccountDestroy(Activity activity) {
        LogUtils.d(TAG, "[accountDestroy] ");
        // Dialog creation is posted to the main thread, and the logged-in check is made there when
        // the runnable runs, not at this call.
        ZeusSDK.getInstance().runOnMainThread(new AccountDestroyShowRunnable(activity));
    }

}
