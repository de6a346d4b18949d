/*
 * Lets a game learn whether an account-and-password login succeeded, with a code and message on
 * failure.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

/**
 * 游戏账号（账号 + 密码）登录结果回调
 */
public interface OnAccountLoginListener {

    void onAccountLoginSuccess(AccountInfo accountInfo);

    void onAccountLoginFailed(int code, String msg);
}
