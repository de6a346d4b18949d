/*
 * Holds the current account in a static field and keeps the real-name state, a local account table
 * and a cached copy of the account in step after each login or registration. login and register
 * send the app package, the name and DigestUtils.md5 of the password to the server. The dialogs
 * report through wrapper listeners, whose success tasks call mergeAccountInfo, then
 * saveAccountInfo2Local, then set mAccount before the caller's listener runs on the main thread.
 * logout clears the in-memory account, the cache entry and the certified and age values.
 */
package com.zeus.account.impl.session;

import android.app.Activity;
import android.text.TextUtils;

import com.zeus.account.api.OnAccountLoginListener;
import com.zeus.account.api.OnAccountRegisterListener;
import com.zeus.account.api.entity.AccountInfo;
import com.zeus.account.impl.dialog2.LoginDialog;
import com.zeus.account.impl.dialog2.RegisterDialog;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.base.net.Callback;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.support.db.DownloadDbManager;
import com.zeus.core.impl.common.db.model.AccountInfoModel;
import com.zeus.core.impl.net.response.ServerApi;
import com.zeus.core.impl.support.DigestUtils;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.log.api.LogUtils;
import com.zeus.realname.impl.certification.IdCardValidator;
import com.zeus.realname.impl.certification.RealNameManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {

    /**
     * Always returns true.
     */
    public static boolean isAvailable() {
        return true;
    }

    /** 当前账户信息，每次登录或注册成功都会更新 **/
    static AccountInfo mAccount;

    final static String TAG = "com.zeus.account.impl.a.i";

    /* package */
    static void saveAccountInfo2Local(AccountInfo accountInfo) {
        // Null is ignored and any cache exception is swallowed. A failed write leaves whatever was
        // stored before under the key that clearAccountCache deletes.
        if (accountInfo != null) {
            try {
                ZeusCache.getInstance().saveObject("core_account_info_cache", accountInfo);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /* package */
    static void mergeAccountInfo(AccountInfo accountInfo) {
        if (accountInfo != null) {
            // Age starts at -1. It becomes 0 for an account that isn't real-named, or the age
            // parsed from a stored ID card. A real-named account with no stored ID card keeps -1.
            int hasAge = -1;
            // A null result means no local record exists yet for this account id, so one is
            // created below.
            AccountInfoModel accountInfoModel = DownloadDbManager.getInstance().queryByAccountId(accountInfo.getAccountId());
            LogUtils.d(TAG, "[AccountInfoModel] " + accountInfoModel);
            String idCard = "";
            if (accountInfoModel == null) {
                accountInfoModel = new AccountInfoModel();
                accountInfoModel.setAccountId(accountInfo.getAccountId());
                accountInfoModel.setRealName(accountInfo.isRealName());
                // Only this branch writes to the table; an existing record is read here but never
                // updated.
                DownloadDbManager.getInstance().insert(accountInfoModel);
                if (!accountInfo.isRealName()) {
                    hasAge = 0;
                    RealNameManager.saveCertified(false);
                } else {
                    RealNameManager.saveCertified(true);
                }
                RealNameManager.saveAge(hasAge);
                RealNameManager.saveName("");
            } else if (accountInfoModel.isRealName() && !TextUtils.isEmpty(accountInfoModel.getIdCard())) {
                //本地已有实名记录，直接沿用
                accountInfo.setRealName(true);
                RealNameManager.saveCertified(true);
                // Example: a stored record that is real-named and has a non-empty ID card gives
                // certified true, the parsed age, the stored name and that ID card. The account
                // object is marked real-named even if the server flag was false.
                hasAge = IdCardValidator.parseAge(accountInfoModel.getIdCard());
                RealNameManager.saveAge(hasAge);
                RealNameManager.saveName(accountInfoModel.getName());
                idCard = accountInfoModel.getIdCard();
            } else {
                // A record exists but lacks the real-name flag or an ID card. The outcome is the
                // same as for a new account: certified follows the server flag, age is 0 or -1,
                // and the name is cleared.
                if (!accountInfo.isRealName()) {
                    hasAge = 0;
                    RealNameManager.saveCertified(false);
                } else {
                    RealNameManager.saveCertified(true);
                }
                RealNameManager.saveAge(hasAge);
                RealNameManager.saveName("");
            }
            // Empty in every branch except the one that reuses a stored ID card.
            RealNameManager.saveIdCard(idCard);
            // Reads the flag after the merge, so a stored certification also starts
            // IndulgenceManager.
            if (accountInfo.isRealName()) {
                IndulgenceManager.start();
            }
            // Runs for every non-null account, whichever branch was taken.
            refreshPlatformActivity();
        }
    }

    /**
     * 获取平台当前的Activity（结果未使用）
     */
    public static void refreshPlatformActivity() {
        ZeusPlatform.getInstance().getActivity();
    }

    /**
     * 清除当前账户信息
     */
    private static void clearAccountCache() {
        try {
            ZeusCache.getInstance().delete("core_account_info_cache");
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 注册账号接口
     */
    public static void register(String name, String pass, Callback<String> callback) {
        // If a put fails, the exception is only printed and the request is still sent with the
        // fields added so far.
        JSONObject json = new JSONObject();
        try {
            json.put("appPackage", ZeusSDK.getInstance().getContext().getPackageName());
            json.put("name", name);
            json.put("password", DigestUtils.md5(pass));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerApi.accountRegister(json.toString(), callback);
    }

    /**
     * Builds the same body as register; only the server call differs.
     */
    public static void login(String name, String pass, Callback<String> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appPackage", ZeusSDK.getInstance().getContext().getPackageName());
            json.put("name", name);
            json.put("password", DigestUtils.md5(pass));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ServerApi.accountLogin(json.toString(), callback);
    }

    /**
     * Certified and age are reset, but the name and ID card saved through RealNameManager stay as
     * they were.
     */
    public static void logout() {
        mAccount = null;
        clearAccountCache();
        RealNameManager.saveCertified(false);
        RealNameManager.saveAge(0);
    }

    /**
     * 显示登录对话框
     *
     * @param activity         activity.
     * @param accountListener  登录回调监听.
     */
    public static void showLoginDialog(Activity activity, OnAccountLoginListener accountListener) {
        // The caller's listener is wrapped, so a success passes through mergeAccountInfo and the
        // cache before the caller hears of it. A null listener is allowed because the tasks check
        // for it.
        new LoginDialog(activity).setListener(new LoginListenerWrapper(accountListener)).show();
    }

    /**
     * Wrapped the same way as the login listener, so registration success also merges and caches
     * the account first.
     */
    public static void showRegisterDialog(Activity activity, OnAccountRegisterListener accountListener) {
        new RegisterDialog(activity).setListener(new RegisterListenerWrapper(accountListener)).show();
    }

    /**
     * Null before the first successful login or registration, and again after logout.
     */
    public static AccountInfo getCurrentAccount() {
        return mAccount;
    }

    public static void logInit() {
        LogUtils.d(TAG, "[AccountManager int] ");
    }

}
