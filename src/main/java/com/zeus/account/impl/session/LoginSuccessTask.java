/*
 * Runnable posted by LoginListenerWrapper. It merges the account into the real-name state, caches
 * it and records it as the current account, then posts LoginSuccessCallback to the main thread.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class LoginSuccessTask implements Runnable {
    final LoginListenerWrapper owner;
    final AccountInfo accountInfo;
    LoginSuccessTask(LoginListenerWrapper owner,AccountInfo accountInfo) {
        this.owner = owner;
        this.accountInfo = accountInfo;
    }

    @Override
    public void run() {
        //合并用户信息
        AccountManager.mergeAccountInfo(accountInfo);
        // The merge runs before the cache write because it may set the real-name flag on this same
        // object.
        LogUtils.d(AccountManager.TAG, "[onAccountLoginSuccess] " + accountInfo);
        //这里本地持久化用户信息
        AccountManager.saveAccountInfo2Local(accountInfo);
        // Set before the callback is posted, so getCurrentAccount already returns this account
        // when the caller's listener runs.
        AccountManager.mAccount = accountInfo;
        ZeusSDK.getInstance().runOnMainThread(new LoginSuccessCallback(this));
    }

}
