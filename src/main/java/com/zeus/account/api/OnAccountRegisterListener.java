/*
 * Register outcome callback; the dialogs shown report 14001 when the user closes and 14002 when
 * the request fails.
 */
package com.zeus.account.api;

import com.zeus.account.api.entity.AccountInfo;

/**
 * 游戏账号注册结果回调
 */
public interface OnAccountRegisterListener {

    void onAccountRegisterSuccess(AccountInfo accountInfo);

    void onAccountRegisterFailed(int code, String msg);
}
