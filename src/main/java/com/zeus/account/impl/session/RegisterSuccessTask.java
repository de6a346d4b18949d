/*
 * Runnable posted by RegisterListenerWrapper that treats a new registration like a login. It
 * merges the real-name state, caches the account and stores it as current, then posts
 * RegisterSuccessCallback to the main thread.
 */
package com.zeus.account.impl.session;

import com.zeus.account.api.entity.AccountInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

class RegisterSuccessTask implements Runnable {
    final RegisterListenerWrapper owner;
    final AccountInfo accountInfo;
    RegisterSuccessTask(RegisterListenerWrapper owner,AccountInfo accountInfo) {
        this.owner = owner;
        this.accountInfo = accountInfo;
    }

    @Override
    public void run() {
        // Must come before the cache write, since it may mark this object as real-named from a
        // stored record.
        AccountManager.mergeAccountInfo(accountInfo);
        LogUtils.d(AccountManager.TAG, "[onAccountRegisterSuccess] " + accountInfo);
        AccountManager.saveAccountInfo2Local(accountInfo);
        // Assigned before the main-thread callback is posted, so the caller already sees it
        // through getCurrentAccount.
        AccountManager.mAccount = accountInfo;
        ZeusSDK.getInstance().runOnMainThread(new RegisterSuccessCallback(this));
    }
}
